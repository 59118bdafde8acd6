/*
 * Receives the account-security presenter's member-info reply and works on that presenter's view
 * field directly.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.MemberInfo;
import jp.tortetor.app.mvp.presenter.AccountSecurityPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Passes the member's account to the view. Loading is hidden on both the success and the error path.
 */
public final class MemberInfoSubscriber extends ErrorHandleSubscriber<HttpResult<MemberInfo>> {
    public final AccountSecurityPresenter presenter;

    public MemberInfoSubscriber(AccountSecurityPresenter presenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HttpResult<MemberInfo> httpResult) {
        // Loading is hidden before the info is shown, so the indicator is gone even if
        // showMemberInfo throws.
        presenter.view.hideLoading();
        presenter.view.showMemberInfo(httpResult.getInfo());
    }

    @Override
    public void onError(Throwable e) {
        // The base class runs first, so the error reaches the RxErrorHandler before the view
        // changes.
        super.onError(e);
        presenter.view.hideLoading();
    }
}
