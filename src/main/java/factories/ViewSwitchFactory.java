/*
 * Builds a new horizontal list layout manager on each get from the provided fragment's activity.
 */
package factories;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Kind 10: the episode list's horizontal layout manager. */
public final class ViewSwitchFactory implements Factory<Object> {
    private final Provider<?> view;
    private final int kind;

    public ViewSwitchFactory(Provider<?> view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Any kind other than 10 throws, and only when get is called.
        if (kind != 10) {
            throw new IllegalArgumentException("kind " + kind);
        }
        // false keeps the items in normal order, starting from the left.
        return new LinearLayoutManager(((Fragment) view.get()).getActivity(), LinearLayoutManager.HORIZONTAL, false);
    }
}
