/*
 * Loads one page of a comment thread into CommentDetailPresenter. The detail goes to the root
 * view, the page's replies are merged into the presenter's comments list, and that list is handed
 * to the adapter. Page 1 replaces the list and later pages append to it. An error reaches the base
 * class, hides the loader and marks load-more as failed.
 */
package app.mvp.subscriber;

import java.util.Iterator;
import java.util.List;

import jp.tortetor.app.mvp.model.entity.CommentDetail;
import jp.tortetor.app.mvp.model.entity.CommentInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.CommentDetailPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class CommentDetailSubscriber extends ErrorHandleSubscriber<HttpResult<CommentDetail>> {
    public final int page;
    public final CommentDetailPresenter presenter;

    public CommentDetailSubscriber(CommentDetailPresenter presenter2, RxErrorHandler rxErrorHandler, int page2) {
        super(rxErrorHandler);
        this.presenter = presenter2;
        this.page = page2;
    }

    public void onNext(HttpResult<CommentDetail> result) {
        this.presenter.mRootView.hideLoading();
        this.presenter.mRootView.showCommentDetail(result.getInfo());
        if (this.page == 1) {
            this.presenter.comments.clear();
        }
        List<CommentInfo> data = result.getInfo().getInfo().getData();
        // drop comments that are already in the list
        Iterator<CommentInfo> iterator = data.iterator();
        while (iterator.hasNext()) {
            // contains relies on CommentInfo.equals. Removing through the iterator keeps the walk
            // over the page list free of ConcurrentModificationException, and it happens before
            // addAll.
            if (this.presenter.comments.contains(iterator.next())) {
                iterator.remove();
            }
        }
        this.presenter.comments.addAll(data);
        this.presenter.commentAdapter.setNewData(this.presenter.comments);
        this.presenter.commentAdapter.loadMoreComplete();
    }

    public void onError(Throwable t) {
        super.onError(t);
        this.presenter.mRootView.hideLoading();
        // Without a load-more footer, only the loader is hidden.
        this.presenter.commentAdapter.loadMoreFail();
    }
}
