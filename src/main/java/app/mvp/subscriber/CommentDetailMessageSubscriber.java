/*
 * On a reply, shows its info string through CommentDetailPresenter's root view and then calls
 * clearComments. Only onNext is overridden, so failures are left wholly to the base class and no
 * loader is hidden here.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.CommentDetailPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class CommentDetailMessageSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    public final CommentDetailPresenter presenter;

    public CommentDetailMessageSubscriber(CommentDetailPresenter presenter2, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter2;
    }

    public void onNext(HttpResult<String> result) {
        this.presenter.mRootView.showMessage(result.getInfo());
        this.presenter.mRootView.clearComments();
    }
}
