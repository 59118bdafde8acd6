/*
 * Handles the reply to a comment delete. The server's info text is shown first. Then the row at
 * the position captured when the subscriber was built is removed from the presenter's comment
 * adapter. Errors go only to the base handler, because onError is not overridden.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The now-playing screen's comment delete: shows the answer and removes the deleted row.
 */
public final class CommentSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    public final NowPlayingPresenter presenter;
    public final int position;

    public CommentSubscriber(NowPlayingPresenter presenter, RxErrorHandler rxErrorHandler, int position) {
        super(rxErrorHandler);
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onNext(HttpResult<String> result) {
        presenter.mRootView.showMessage(result.getInfo());
        presenter.commentAdapter.remove(position);
    }
}
