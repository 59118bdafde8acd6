package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.RecommendCommentPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class RecommendCommentRefreshSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    public final int page;
    public final RecommendCommentPresenter presenter;

    public RecommendCommentRefreshSubscriber(RecommendCommentPresenter presenter, RxErrorHandler rxErrorHandler, int page2) {
        super(rxErrorHandler);
        this.presenter = presenter;
        this.page = page2;
    }

    /**
     * A null result does nothing. Neither path touches the loading state, and errors go only to
     * the RxErrorHandler.
     */
    public void onNext(HttpResult<String> httpResult) {
        if (httpResult != null) {
            this.presenter.mRootView.showMessage(httpResult.getInfo());
            // z receives the page value given at creation.
            this.presenter.commentAdapter.remove(this.page);
        }
    }

    public void onError(Throwable t) {
        super.onError(t);
    }
}
