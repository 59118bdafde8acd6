/*
 * Handles the reply to a code request for CodePresenter's view. Both success and failure hide the
 * loader, and an error first goes to the base class built with the RxErrorHandler.
 */
package app.mvp.subscriber;

import android.text.TextUtils;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.CodePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class CodeRequestSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    public final CodePresenter presenter;

    public CodeRequestSubscriber(CodePresenter presenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HttpResult<String> httpResult) {
        presenter.view.hideLoading();
        // TextUtils.isEmpty is true for null or an empty string, so a reply without info neither
        // shows a message nor calls onCodeSent.
        if (!TextUtils.isEmpty(httpResult.getInfo())) {
            presenter.view.showMessage(httpResult.getInfo());
            presenter.view.onCodeSent();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.hideLoading();
    }
}
