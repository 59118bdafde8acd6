/*
 * Handles the sign-in response for the login screen. Loading is hidden on both success and
 * failure, and on success the LoginInfo is shown. On failure the base error handler runs before
 * the indicator is hidden.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LoginInfo;
import jp.tortetor.app.mvp.presenter.LoginPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class LoginSubscriber extends ErrorHandleSubscriber {
    public final LoginPresenter presenter;

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onError(Throwable e) {
        super.onError(e);
        this.presenter.view.hideLoading();
    }

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onNext(Object o) {
        HttpResult httpResult = (HttpResult) o;
        this.presenter.view.hideLoading();
        // With a null info the view only loses its loading indicator; showSignIn is not called.
        if (httpResult.getInfo() != null) {
            this.presenter.view.showSignIn((LoginInfo) httpResult.getInfo());
        }
    }

    public LoginSubscriber(LoginPresenter loginPresenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = loginPresenter;
    }
}
