/*
 * Captures a navigator, a manager and two fragments at construction, so that a tab switch can be
 * passed around as a Runnable and run later. Running it calls showHide, which commits at once and
 * skips the hide step when hide is null or is the same fragment as show.
 */
package app.fragment;

import androidx.fragment.app.FragmentManager;

/** Shows one fragment and hides the other (tab switch). */
public final class FragmentSwitchAction implements Runnable {
    public final FragmentNavigator navigator;
    public final FragmentManager manager;
    public final SupportBaseFragment show;
    public final SupportBaseFragment hide;

    public FragmentSwitchAction(FragmentNavigator navigator, FragmentManager manager,
                                SupportBaseFragment show, SupportBaseFragment hide) {
        this.navigator = navigator;
        this.manager = manager;
        this.show = show;
        this.hide = hide;
    }

    @Override
    public void run() {
        navigator.showHide(manager, show, hide);
    }
}
