/*
 * One click listener serves three controls on the wallet screen, chosen by the action code given
 * at construction. Action 0 shows loading and starts a purchase query for the selected item's
 * product id, passing the view lifecycle owner and the fragment. Action 1 opens a fixed web page
 * through DeepLinks with the host activity. Any other code opens the URL of the fragment's current
 * tip, if one is set.
 */
package jp.tortetor.app.mvp.ui.fragment;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import app.fragment.SupportBaseFragment;

import jp.tortetor.app.mvp.model.entity.WalletItem;
import jp.tortetor.app.mvp.model.entity.WalletModel;

import app.ui.WalletFragment;

import app.util.DeepLinks;

public final class WalletClickListener implements View.OnClickListener {
        /**
         * Final, so one listener instance always performs the same action; every value other than
         * 0 and 1 falls to the tip branch.
         */
        public final int action;
        public final WalletFragment fragment;

        public WalletClickListener(WalletFragment fragment, int action) {
            this.action = action;
            this.fragment = fragment;
        }



        @Override
        public final void onClick(View it) {
            // 0: buy the selected item, 1: open the trade-law page, otherwise: open the tip link
            switch (action) {
                case 0:
                    {
                        WalletFragment walletFragment = this.fragment;
                        int zeroValue = WalletFragment.ZERO_VALUE;
                        Intrinsics.checkNotNullParameter(walletFragment, "this$0");
                        // The loading state is shown after the checks, so with no selected item
                        // or no product id the wallet is not blocked.
                        WalletItem selectedItem = walletFragment.selectedItem;
                        if (selectedItem != null) {
                            String productId = selectedItem.getProductId();
                            if (productId != null) {
                                // getViewLifecycleOwner throws when the fragment has no view, so
                                // this branch assumes the fragment's view exists at click time.
                                LifecycleOwner viewLifecycleOwner = walletFragment.getViewLifecycleOwner();
                                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                                // Loading is shown before the query is launched, so it is already
                                // on screen while the query starts.
                                walletFragment.showLoading();
                                QueryPurchasesKt.launchQueryPurchases(viewLifecycleOwner, productId, walletFragment);
                            }
                        }
                        return;
                    }
                case 1:
                    {
                        // This branch needs the fragment only as a SupportBaseFragment, for its
                        // host activity.
                        SupportBaseFragment baseFragment = this.fragment;
                        int zeroValue = WalletFragment.ZERO_VALUE;
                        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                        DeepLinks.open(baseFragment.getHostActivity(), "https://link.radio.example/rule/trade-law");
                        return;
                    }
                default:
                    {
                        WalletFragment walletFragment = this.fragment;
                        int zeroValue = WalletFragment.ZERO_VALUE;
                        Intrinsics.checkNotNullParameter(walletFragment, "this$0");
                        // With no tip set, the click does nothing.
                        WalletModel.Tip tip = walletFragment.tip;
                        if (tip != null) {
                            DeepLinks.open(walletFragment.getHostActivity(), tip.getUrl());
                        }
                        return;
                    }
            }
        }
    }
