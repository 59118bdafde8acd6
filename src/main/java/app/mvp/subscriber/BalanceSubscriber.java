/*
 * Passes a balance response to the drama screen. On success it hides the loading indicator and
 * shows the balance number. On failure the RxErrorHandler base class handles the error first, and
 * then loading is hidden.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.BalanceInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.DramaPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class BalanceSubscriber extends ErrorHandleSubscriber {
    public final DramaPresenter presenter;

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onError(Throwable e) {
        super.onError(e);
        this.presenter.mRootView.hideLoading();
    }

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onNext(Object o) {
        HttpResult httpResult = (HttpResult) o;
        this.presenter.mRootView.hideLoading();
        // Assumes info is a non-null BalanceInfo; otherwise this line throws, and by then loading
        // has already been hidden.
        this.presenter.mRootView.showBalance(((BalanceInfo) httpResult.getInfo()).getBalance());
    }

    public BalanceSubscriber(DramaPresenter dramaPresenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = dramaPresenter;
    }
}
