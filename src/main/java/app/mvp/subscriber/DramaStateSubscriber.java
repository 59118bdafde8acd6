package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.DramaPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class DramaStateSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    public final DramaPresenter presenter;

    public DramaStateSubscriber(DramaPresenter presenter2, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter2;
    }

    /**
     * The response content is not read, so any success calls onDramaStateChanged. Loading is
     * hidden on both paths.
     */
    public void onNext(HttpResult<String> t) {
        this.presenter.view.hideLoading();
        this.presenter.view.onDramaStateChanged();
    }

    public void onError(Throwable e) {
        super.onError(e);
        this.presenter.view.hideLoading();
    }
}
