/*
 * Stateless click handler, shared as a single instance, that opens the finance tabs screen by
 * posting a new fragment on the event bus.
 */
package app.ui;

import android.view.View;

import org.simple.eventbus.EventBus;

public final class OpenFragmentClickListener implements View.OnClickListener {
    public static final OpenFragmentClickListener instance = new OpenFragmentClickListener();

    @Override
    public final void onClick(View view) {
        int zeroValue = WalletFragment.ZERO_VALUE;
        EventBus.getDefault().post(new FinanceTabsFragment(), "start_fragment");
    }
}
