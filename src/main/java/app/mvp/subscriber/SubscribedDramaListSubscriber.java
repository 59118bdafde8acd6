/*
 * Loads one page of subscribed dramas into SubscribedDramaPresenter's dramas list and its adapter,
 * then passes the whole paginated result to the root view as a DramaListView. A result without
 * info or data only hides the loader. An error hides the loader, sets the empty view and, past the
 * first page, steps the fragment's page back.
 */
package app.mvp.subscriber;

import app.mvp.contract.DramaListView;
import app.ui.SubscribedDramaFragment;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;
import jp.tortetor.app.mvp.presenter.SubscribedDramaPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class SubscribedDramaListSubscriber extends ErrorHandleSubscriber<HttpResult<ListDataWithPagination>> {
    public final int page;
    public final SubscribedDramaPresenter presenter;

    public SubscribedDramaListSubscriber(SubscribedDramaPresenter presenter2, RxErrorHandler rxErrorHandler, int page2) {
        super(rxErrorHandler);
        this.presenter = presenter2;
        this.page = page2;
    }

    public void onNext(HttpResult<ListDataWithPagination> result) {
        this.presenter.mRootView.hideLoading();
        if (result.getInfo() != null && result.getInfo().getData() != null) {
            if (result.getInfo().getData().size() > 0) {
                // An empty page leaves the list as it was and only sets the empty view;
                // loadMoreComplete is not called for it.
                if (this.page == 1) {
                    this.presenter.dramas.clear();
                }
                this.presenter.dramas.addAll(result.getInfo().getData());
                this.presenter.dramaAdapter.setNewData(this.presenter.dramas);
                this.presenter.dramaAdapter.loadMoreComplete();
            } else {
                this.presenter.dramaAdapter.setEmptyView(this.presenter.emptyView);
            }
            ((DramaListView) this.presenter.mRootView).showDramaList((ListDataWithPagination) result.getInfo());
        }
    }

    public void onError(Throwable e) {
        super.onError(e);
        this.presenter.mRootView.hideLoading();
        // The empty view is set for every failure, on page 1 or later. For a later page the
        // counter then drops by one, so a failed page 3 leaves the fragment at page 2.
        this.presenter.dramaAdapter.setEmptyView(this.presenter.emptyView);
        // A later page that failed is asked for again when the footer is tapped.
        if (this.page > 1) {
            ((SubscribedDramaFragment) this.presenter.mRootView).page = this.page - 1;
            this.presenter.dramaAdapter.loadMoreFail();
        }
    }
}
