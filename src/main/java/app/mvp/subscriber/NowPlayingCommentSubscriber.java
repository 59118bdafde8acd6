/*
 * Handles each successful like response: the presenter's root view gets the returned LikeStatus
 * along with the tapped view, then its message; errors never reach onNext and go to the
 * RxErrorHandler passed to the superclass.
 */
package app.mvp.subscriber;

import android.widget.TextView;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The now-playing screen's comment like: updates the tapped like view and shows the answer.
 */
public final class NowPlayingCommentSubscriber extends ErrorHandleSubscriber<HttpResult<LikeStatus>> {
    public final NowPlayingPresenter presenter;
    /**
     * Held from the tap until the response so that the answer updates the row that was tapped.
     */
    public final TextView likeView;

    public NowPlayingCommentSubscriber(NowPlayingPresenter presenter, RxErrorHandler rxErrorHandler, TextView likeView) {
        super(rxErrorHandler);
        this.presenter = presenter;
        this.likeView = likeView;
    }

    @Override
    public void onNext(HttpResult<LikeStatus> result) {
        presenter.mRootView.showCommentLike(result.getInfo(), likeView);
        presenter.mRootView.showMessage(result.getInfo().getMsg());
    }
}
