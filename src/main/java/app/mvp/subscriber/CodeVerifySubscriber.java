/*
 * Handles the reply to a code check. Any delivered result, whatever it holds, hides the loader and
 * calls onCodeVerified on CodePresenter's view. An error goes to the base class first and then
 * hides the loader.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.CodePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class CodeVerifySubscriber extends ErrorHandleSubscriber<HttpResult> {
    public final CodePresenter presenter;

    public CodeVerifySubscriber(CodePresenter presenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HttpResult httpResult) {
        presenter.view.hideLoading();
        presenter.view.onCodeVerified();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.hideLoading();
    }
}
