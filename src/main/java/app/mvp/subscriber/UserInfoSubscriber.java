/*
 * Passes the fetched UserInfo straight to UserPresenter's view through showUserInfo, with no null
 * check on the result. Only onNext is overridden, so errors are handled by the base class alone
 * and no loader is hidden.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.UserInfo;
import jp.tortetor.app.mvp.presenter.UserPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class UserInfoSubscriber extends ErrorHandleSubscriber<HttpResult<UserInfo>> {
    public final UserPresenter presenter;

    public UserInfoSubscriber(UserPresenter presenter2, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter2;
    }

    public void onNext(HttpResult<UserInfo> result) {
        this.presenter.view.showUserInfo(result.getInfo());
    }
}
