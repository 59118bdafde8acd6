/*
 * Fills RecommendCommentPresenter's recommended comments from one page of results. Page 1 replaces
 * the recommends list and later pages append to it. The adapter then shows either the list with a
 * section header or an empty view. An error goes to the base class and hides the loader.
 */
package app.mvp.subscriber;

import android.view.View;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.SoundComment;
import jp.tortetor.app.mvp.presenter.RecommendCommentPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class RecommendCommentListSubscriber extends ErrorHandleSubscriber<HttpResult<SoundComment>> {
    public final int page;
    public final RecommendCommentPresenter presenter;

    public RecommendCommentListSubscriber(RecommendCommentPresenter presenter, RxErrorHandler rxErrorHandler, int page2) {
        super(rxErrorHandler);
        this.presenter = presenter;
        this.page = page2;
    }

    public void onNext(HttpResult<SoundComment> result) {
        this.presenter.mRootView.hideLoading();
        if (this.page == 1) {
            this.presenter.recommends.clear();
        }
        this.presenter.recommends.addAll(result.getInfo().getComments().getData());
        // The choice rests on the merged list, not the page. For example, page 1 with 0 comments
        // leaves size 0 and shows the empty layout, while page 3 with 0 comments keeps the earlier
        // rows and the header.
        if (this.presenter.recommends != null && this.presenter.recommends.size() > 0) {
            this.presenter.commentAdapter.setNewData(this.presenter.recommends);
            this.presenter.commentAdapter.setHeaderView(View.inflate(this.presenter.mRootView.getContext(), R.layout.item_comment_section, null));
        } else {
            this.presenter.commentAdapter.setEmptyView(View.inflate(this.presenter.mRootView.getContext(), R.layout.empty_comment, null));
        }
    }

    public void onError(Throwable e) {
        super.onError(e);
        this.presenter.mRootView.hideLoading();
    }
}
