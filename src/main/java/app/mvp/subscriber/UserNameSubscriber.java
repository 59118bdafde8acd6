/*
 * Completes the change-user-name presenter's rename request by working on that presenter's view
 * field.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.UserInfo;
import jp.tortetor.app.mvp.presenter.ChangeUserNamePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Passes the renamed user to the view. Loading is hidden on both the success and the error path.
 */
public final class UserNameSubscriber extends ErrorHandleSubscriber<HttpResult<UserInfo>> {
    public final ChangeUserNamePresenter presenter;

    public UserNameSubscriber(ChangeUserNamePresenter presenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HttpResult<UserInfo> httpResult) {
        // Loading is hidden before the returned user is shown, so the indicator is cleared even if
        // showUserInfo throws.
        presenter.view.hideLoading();
        presenter.view.showUserInfo(httpResult.getInfo());
    }

    @Override
    public void onError(Throwable e) {
        // The base class runs first, so the error reaches the RxErrorHandler before loading is
        // hidden.
        super.onError(e);
        presenter.view.hideLoading();
    }
}
