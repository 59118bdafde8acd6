/*
 * Click handler for the wallet screen, where the action code picks the behaviour: 0 goes back
 * through the host activity, and any other code opens the top-up help page through the deep link
 * handler.
 */
package app.ui;

import android.view.View;

import app.util.DeepLinks;

public final class BackOrHelpClickListener implements View.OnClickListener {
    public final int action;
    public final WalletFragment owner;

    public BackOrHelpClickListener(WalletFragment walletFragment, int i) {
        this.action = i;
        this.owner = walletFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                WalletFragment walletFragment = this.owner;
                int ZERO_VALUE = WalletFragment.ZERO_VALUE;
                // The Kotlin null check throws if no owning fragment was passed, before the
                // activity is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(walletFragment, "this$0");
                walletFragment.activity.onBackPressed();
                return;
            }
            default: {
                WalletFragment walletFragment2 = this.owner;
                int ZERO_VALUE2 = WalletFragment.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(walletFragment2, "this$0");
                DeepLinks.handleDeepLinkString(walletFragment2.activity, "https://link.audioapp.example/help/topup-android");
                return;
            }
        }
    }
}
