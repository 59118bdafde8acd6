/*
 * Handles a registration reply for RegisterPresenter's view. Success shows the returned info, read
 * without a null check, and calls onRegistered. Failure goes to the base class and then hides the
 * loader.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.RegisterPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class RegisterSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    public final RegisterPresenter presenter;

    public RegisterSubscriber(RegisterPresenter presenter2, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter2;
    }

    public void onNext(HttpResult<String> httpResult) {
        this.presenter.view.showMessage(httpResult.getInfo());
        this.presenter.view.onRegistered();
    }

    public void onError(Throwable e) {
        super.onError(e);
        this.presenter.view.hideLoading();
    }
}
