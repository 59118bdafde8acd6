/*
 * Wraps a root-fragment load as a Runnable: run hands the stored manager and fragment to loadRoot,
 * which adds the fragment tagged with its class name and commits at once.
 */
package app.fragment;

import androidx.fragment.app.FragmentManager;

/** Loads a root fragment into the host's container. */
public final class NavigationTask implements Runnable {
    public final FragmentNavigator navigator;
    public final SupportBaseFragment fragment;
    public final FragmentManager manager;

    public NavigationTask(FragmentNavigator navigator, SupportBaseFragment fragment, FragmentManager manager) {
        this.navigator = navigator;
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public void run() {
        // The container is always the host's fixed CONTAINER_ID; the fragment's own id plays no
        // part.
        navigator.loadRoot(manager, FragmentHost.CONTAINER_ID, fragment);
    }
}
