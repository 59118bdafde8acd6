/*
 * A view contract for the wallet screen that shows wallet items and an int purchase state, returns
 * its host Activity and starts Play Billing with ProductDetails and an offer token.
 */
package app.mvp.contract;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.WalletItem;
import jp.tortetor.app.mvp.model.entity.WalletModel;

public interface WalletView extends IView {
    void showWallet(WalletModel<WalletItem> walletData);
    void showPurchaseState(int state);
    Activity getContext();
    void launchBilling(ProductDetails productDetails, String offerToken);
}
