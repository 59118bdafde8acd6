package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;

import jp.tortetor.app.mvp.presenter.ChangePasswordPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Ends a password change or reset: the server's message is shown, then the screen signs out. Loading is hidden on both the success and the error path.
 */
public final class ChangePasswordSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    public final ChangePasswordPresenter presenter;

    public ChangePasswordSubscriber(ChangePasswordPresenter presenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HttpResult<String> httpResult) {
        presenter.view.hideLoading();
        presenter.view.showMessage(httpResult.getInfo());
        presenter.view.onPasswordChanged();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.hideLoading();
    }
}
