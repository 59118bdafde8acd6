/*
 * After a comment deletion succeeds, shows the returned info and removes the row at the captured
 * position from RecommendCommentPresenter's adapter. A null result changes nothing, and errors go
 * only to the base class.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.RecommendCommentPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class RecommendCommentDeleteSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    public final int position;
    public final RecommendCommentPresenter presenter;

    public RecommendCommentDeleteSubscriber(RecommendCommentPresenter presenter, RxErrorHandler rxErrorHandler, int position2) {
        super(rxErrorHandler);
        this.presenter = presenter;
        this.position = position2;
    }

    public void onNext(HttpResult<String> httpResult) {
        if (httpResult != null) {
            this.presenter.mRootView.showMessage(httpResult.getInfo());
            // The position is fixed when the subscriber is made; whatever row sits at that index
            // when the reply arrives is the one removed.
            this.presenter.commentAdapter.remove(this.position);
        }
    }

    public void onError(Throwable t) {
        super.onError(t);
    }
}
