package app.module;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A vertical LinearLayoutManager (type 1) on the view's activity.
 */
public final class LayoutManagerFactory implements Factory<Object> {
    public final Provider viewProvider;
    public final int type;

    public LayoutManagerFactory(Provider viewProvider, int type) {
        this.viewProvider = viewProvider;
        this.type = type;
    }

    @Override
    public Object get() {
        if (type != 1) throw new IllegalArgumentException("No layout manager for type " + type);
        return new LinearLayoutManager(((Fragment) viewProvider.get()).getActivity());
    }
}
