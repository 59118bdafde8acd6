/*
 * Hands a user-info response to the user settings view. Loading is hidden on both paths, and on
 * success the UserInfo is shown; errors first pass to the base RxErrorHandler.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.UserInfo;
import jp.tortetor.app.mvp.presenter.UserSettingPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class UserInfoSubscriber2 extends ErrorHandleSubscriber {
    public final UserSettingPresenter presenter;

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onError(Throwable e) {
        super.onError(e);
        this.presenter.view.hideLoading();
    }

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onNext(Object o) {
        HttpResult httpResult = (HttpResult) o;
        this.presenter.view.hideLoading();
        // The info is passed without a null check, so showUserDetail may receive null.
        this.presenter.view.showUserDetail((UserInfo) httpResult.getInfo());
    }

    public UserInfoSubscriber2(UserSettingPresenter userSettingPresenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = userSettingPresenter;
    }
}
