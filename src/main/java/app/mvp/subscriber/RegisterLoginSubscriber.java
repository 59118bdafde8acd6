/*
 * Handles a login reply for RegisterPresenter's view. The loader is hidden whether the request
 * succeeds or fails, and the login info is shown only when present. An error reaches the base
 * class before the loader is hidden.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LoginInfo;
import jp.tortetor.app.mvp.presenter.RegisterPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class RegisterLoginSubscriber extends ErrorHandleSubscriber<HttpResult<LoginInfo>> {
    public final RegisterPresenter presenter;

    public RegisterLoginSubscriber(RegisterPresenter presenter2, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter2;
    }

    public void onNext(HttpResult<LoginInfo> httpResult) {
        this.presenter.view.hideLoading();
        // A reply with null info only hides the loader.
        if (httpResult.getInfo() != null) {
            this.presenter.view.showLoginResult(httpResult.getInfo());
        }
    }

    public void onError(Throwable e) {
        super.onError(e);
        this.presenter.view.hideLoading();
    }
}
