package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;

import jp.tortetor.app.mvp.presenter.CodePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Ends a code check or an account binding on the code screen. Loading is hidden on both the success and the error path.
 */
public final class CodeCheckSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    public final CodePresenter presenter;

    public CodeCheckSubscriber(CodePresenter presenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HttpResult<String> httpResult) {
        presenter.view.hideLoading();
        presenter.view.onCodeChecked();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.hideLoading();
    }
}
