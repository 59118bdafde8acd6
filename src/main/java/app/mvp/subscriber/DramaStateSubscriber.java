/*
 * Ends an unlock request for DramaPresenter. Any delivered result hides the loader and calls
 * onUnlocked on the root view without reading the returned transaction. An error is first handled
 * by the base class and then also hides the loader.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.BuyDramaTransaction;
import jp.tortetor.app.mvp.presenter.DramaPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class DramaStateSubscriber extends ErrorHandleSubscriber<HttpResult<BuyDramaTransaction>> {
    public final DramaPresenter presenter;

    public DramaStateSubscriber(DramaPresenter presenter2, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter2;
    }

    public void onNext(HttpResult<BuyDramaTransaction> t) {
        this.presenter.mRootView.hideLoading();
        this.presenter.mRootView.onUnlocked();
    }

    public void onError(Throwable e) {
        super.onError(e);
        this.presenter.mRootView.hideLoading();
    }
}
