package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.CommentDetailPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public final class CommentDeleteSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    public final int commentId;
    public final int position;
    public final CommentDetailPresenter presenter;
    /**
     * Non-zero for a reply. When this is zero, a second event tagged primary_comment_deleted is
     * posted as well.
     */
    public final int sub;

    public CommentDeleteSubscriber(CommentDetailPresenter presenter2, RxErrorHandler rxErrorHandler, int position2, int commentId2, int sub2) {
        super(rxErrorHandler);
        this.presenter = presenter2;
        this.position = position2;
        this.commentId = commentId2;
        this.sub = sub2;
    }

    public void onNext(HttpResult<String> httpResult) {
        if (httpResult != null) {
            this.presenter.mRootView.showMessage(httpResult.getInfo());
            if (this.sub != 0) this.presenter.commentAdapter.remove(this.position);
            // Receivers get the id boxed as Integer under the tag comment_deleted. A deleted reply
            // leaves its row before either event goes out, and a null result posts nothing.
            EventBus.getDefault().post(Integer.valueOf(this.commentId), "comment_deleted");
            if (this.sub == 0) {
                EventBus.getDefault().post(Integer.valueOf(this.commentId), "primary_comment_deleted");
            }
        }
    }

    public void onError(Throwable t) {
        super.onError(t);
    }
}
