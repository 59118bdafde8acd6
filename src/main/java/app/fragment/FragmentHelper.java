/*
 * Pairs the shared FragmentNavigator with the activity it was built for, and fetches that
 * activity's support fragment manager on each call instead of storing the manager.
 */
package app.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** The host's navigator and fragment manager. */
public final class FragmentHelper {
    public final FragmentNavigator navigator;
    private final FragmentActivity activity;

    public FragmentHelper(FragmentActivity activity, FragmentNavigator navigator) {
        this.activity = activity;
        this.navigator = navigator;
    }

    /**
     * The manager is read from the activity on every call, so callers always get the activity's
     * current one.
     */
    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
