/*
 * Appends a page of reply messages to the presenter's messages list, wrapping each one in a
 * ListItem tagged 4. It then notifies the adapter, or shows the empty view when the combined list
 * is empty. Errors pass through the base RxErrorHandler, hide loading and set the empty view.
 */
package app.mvp.subscriber;

import java.util.Iterator;
import java.util.List;

import jp.tortetor.app.mvp.model.entity.CommentMessage;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;
import jp.tortetor.app.mvp.presenter.MessageListPresenter;

import item.ListItem;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class CommentReplyListSubscriber extends ErrorHandleSubscriber {
    public final MessageListPresenter presenter;

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onError(Throwable e) {
        super.onError(e);
        this.presenter.mRootView.hideLoading();
        MessageListPresenter messageListPresenter = this.presenter;
        // Runs after any failure, whatever the list already holds.
        messageListPresenter.messageAdapter.setEmptyView(messageListPresenter.emptyView);
    }

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onNext(Object o) {
        HttpResult httpResult = (HttpResult) o;
        this.presenter.mRootView.hideLoading();
        // Without info nothing is appended and the adapter is neither notified nor given the empty
        // view.
        if (httpResult.getInfo() != null) {
            Iterator it = ((List) ((ListDataWithPagination) httpResult.getInfo()).getData()).iterator();
            while (it.hasNext()) {
                this.presenter.messages.add(new ListItem(4, (CommentMessage) it.next()));
            }
            // Compares the accumulated size, so an empty later page after earlier replies still
            // counts as non-empty and just refreshes.
            if (this.presenter.messages.size() > 0) {
                this.presenter.messageAdapter.notifyDataSetChanged();
            } else {
                MessageListPresenter messageListPresenter = this.presenter;
                messageListPresenter.messageAdapter.setEmptyView(messageListPresenter.emptyView);
            }
        }
    }

    public CommentReplyListSubscriber(MessageListPresenter messageListPresenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = messageListPresenter;
    }
}
