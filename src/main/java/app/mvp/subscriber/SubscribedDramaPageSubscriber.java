/*
 * Like SubscribedDramaListSubscriber, but without load-more calls. Page 1 replaces
 * SubscribedDramaPresenter's dramas, later pages append, and the adapter is given the shared list.
 * An empty page sets the empty view instead, and a result lacking info or data only hides the
 * loader. An error hides the loader and sets the empty view without touching any page counter.
 */
package app.mvp.subscriber;

import app.mvp.contract.DramaListView;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;
import jp.tortetor.app.mvp.presenter.SubscribedDramaPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class SubscribedDramaPageSubscriber extends ErrorHandleSubscriber<HttpResult<ListDataWithPagination>> {
    public final int page;
    public final SubscribedDramaPresenter presenter;

    public SubscribedDramaPageSubscriber(SubscribedDramaPresenter presenter2, RxErrorHandler rxErrorHandler, int page2) {
        super(rxErrorHandler);
        this.presenter = presenter2;
        this.page = page2;
    }

    public void onNext(HttpResult<ListDataWithPagination> result) {
        this.presenter.mRootView.hideLoading();
        if (result.getInfo() != null && result.getInfo().getData() != null) {
            if (result.getInfo().getData().size() > 0) {
                if (this.page == 1) {
                    this.presenter.dramas.clear();
                }
                this.presenter.dramas.addAll(result.getInfo().getData());
                // Neither loadMoreComplete nor loadMoreFail is called, so this subscriber never
                // updates a load-more footer.
                this.presenter.dramaAdapter.setNewData(this.presenter.dramas);
            } else {
                this.presenter.dramaAdapter.setEmptyView(this.presenter.emptyView);
            }
            ((DramaListView) this.presenter.mRootView).showDramaList((ListDataWithPagination) result.getInfo());
        }
    }

    public void onError(Throwable e) {
        super.onError(e);
        this.presenter.mRootView.hideLoading();
        this.presenter.dramaAdapter.setEmptyView(this.presenter.emptyView);
    }
}
