/*
 * Links a wallet request to billing. On success, the string in the response info and the
 * ProductDetails captured at construction go to launchBilling. On failure, loading is hidden
 * before the base error handler runs.
 */
package app.mvp.subscriber;

import com.android.billingclient.api.ProductDetails;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.WalletPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class PurchaseVerifySubscriber extends ErrorHandleSubscriber {
    public final ProductDetails details;
    public final WalletPresenter presenter;

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onError(Throwable e) {
        this.presenter.mRootView.hideLoading();
        super.onError(e);
    }

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onNext(Object o) {
        // Loading is not hidden here, and the info string is passed on as it is, null included.
        this.presenter.mRootView.launchBilling(this.details, (String) ((HttpResult) o).getInfo());
    }

    public PurchaseVerifySubscriber(WalletPresenter walletPresenter, RxErrorHandler rxErrorHandler, ProductDetails productDetails) {
        super(rxErrorHandler);
        this.presenter = walletPresenter;
        this.details = productDetails;
    }
}
