/*
 * Refreshes the wallet screen from a WalletModel response. Its menu replaces the presenter's
 * walletItems, the helper receives that list, and then the view gets the full model. Only onNext
 * is overridden, so errors take the base ErrorHandleSubscriber path.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.WalletModel;
import jp.tortetor.app.mvp.presenter.WalletPresenter;

import app.mvp.contract.WalletView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class WalletMenuSubscriber extends ErrorHandleSubscriber {
    public final WalletPresenter presenter;

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onNext(Object o) {
        HttpResult httpResult = (HttpResult) o;
        // Clearing first makes each response replace the menu rather than append to it. A null
        // info throws on the next line, after the list is already empty.
        this.presenter.walletItems.clear();
        this.presenter.walletItems.addAll(((WalletModel) httpResult.getInfo()).getMenu());
        WalletPresenter walletPresenter = this.presenter;
        walletPresenter.helper.setNewData(walletPresenter.walletItems);
        ((WalletView) this.presenter.mRootView).showWallet((WalletModel) httpResult.getInfo());
    }

    public WalletMenuSubscriber(WalletPresenter walletPresenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = walletPresenter;
    }
}
