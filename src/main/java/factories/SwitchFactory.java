/*
 * Dagger-style factory whose kind, fixed at construction, picks what get builds from the
 * provider's value. A new object is made on every call.
 */
package factories;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import javax.inject.Provider;

import adapter.SeasonsAdapter;
import dagger.internal.Factory;

/** Kind 7: the cast grid's layout manager (four a row); kind 8: the seasons adapter over its list. */
public final class SwitchFactory implements Factory<Object> {
    private final Provider<?> source;
    private final int kind;

    public SwitchFactory(Provider<?> source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object get() {
        switch (kind) {
            case 7:
                // The provider must yield a Fragment, and the manager uses its activity as
                // context.
                return new GridLayoutManager(((Fragment) source.get()).getActivity(), 4);
            case 8:
                return new SeasonsAdapter((List) source.get());
            default:
                // An unknown kind is only detected when get is called, not at construction.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
