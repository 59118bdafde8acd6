package app.di.factory;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Layout managers on the view's activity (the view is an attached fragment): 1 and 3 a vertical
 * LinearLayoutManager (comment replies, episodes), 2 a GridLayoutManager (the CV grid).
 */
public final class LayoutManagerFactory implements Factory {
    public final Provider viewProvider;
    public final int type;

    public LayoutManagerFactory(Provider viewProvider, int type) {
        this.viewProvider = viewProvider;
        this.type = type;
    }

    @Override
    public Object get() {
        Fragment view = (Fragment) viewProvider.get();
        switch (type) {
            case 1:
            case 3:
                return new LinearLayoutManager(view.getActivity());
            case 2:
                return new GridLayoutManager(view.getActivity(), 2);
            default:
                throw new IllegalArgumentException("type " + type);
        }
    }
}
