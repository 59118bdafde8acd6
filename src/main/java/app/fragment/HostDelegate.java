/*
 * Holds the shared FragmentNavigator, exposed as transactions, next to its activity, and looks up
 * that activity's support fragment manager again on every fragmentManager call.
 */
package app.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** The host activity's transactions and fragment manager. */
public final class HostDelegate {
    public final FragmentNavigator transactions;
    private final FragmentActivity activity;

    public HostDelegate(FragmentActivity activity, FragmentNavigator transactions) {
        this.activity = activity;
        this.transactions = transactions;
    }

    public FragmentManager fragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
