/*
 * Reports the result of a like request. The LikeStatus and the TextView given at construction go
 * to RecommendCommentPresenter's root view, and then the status's message is shown. Errors go only
 * to the base class.
 */
package app.mvp.subscriber;

import android.widget.TextView;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;
import jp.tortetor.app.mvp.presenter.RecommendCommentPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class LikeStatusSubscriber extends ErrorHandleSubscriber<HttpResult<LikeStatus>> {
    /**
     * Passed unchanged to showLikeStatus so the view knows which control to update.
     */
    public final TextView likeButton;
    public final RecommendCommentPresenter presenter;

    public LikeStatusSubscriber(RecommendCommentPresenter presenter2, RxErrorHandler rxErrorHandler, TextView likeButton2) {
        super(rxErrorHandler);
        this.presenter = presenter2;
        this.likeButton = likeButton2;
    }

    public void onNext(HttpResult<LikeStatus> result) {
        this.presenter.mRootView.showLikeStatus(result.getInfo(), this.likeButton);
        this.presenter.mRootView.showMessage(result.getInfo().getMsg());
    }

    public void onError(Throwable t) {
        super.onError(t);
    }
}
