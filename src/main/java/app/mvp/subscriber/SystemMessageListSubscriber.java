/*
 * Appends a page of system messages to the presenter's messages list, using the single-argument
 * ListItem constructor. It then refreshes the adapter, or shows the empty view when the whole list
 * is empty. Failures run the base error handler, hide loading and set the empty view.
 */
package app.mvp.subscriber;

import java.util.Iterator;
import java.util.List;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;
import jp.tortetor.app.mvp.model.entity.SystemMessage;
import jp.tortetor.app.mvp.presenter.MessageListPresenter;

import item.ListItem;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class SystemMessageListSubscriber extends ErrorHandleSubscriber {
    public final MessageListPresenter presenter;

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onError(Throwable e) {
        super.onError(e);
        this.presenter.mRootView.hideLoading();
        MessageListPresenter messageListPresenter = this.presenter;
        // Applied on any error, even when earlier pages are already displayed.
        messageListPresenter.messageAdapter.setEmptyView(messageListPresenter.emptyView);
    }

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onNext(Object o) {
        HttpResult httpResult = (HttpResult) o;
        this.presenter.mRootView.hideLoading();
        // Without info nothing is added and the adapter is left as it was.
        if (httpResult.getInfo() != null) {
            Iterator it = ((List) ((ListDataWithPagination) httpResult.getInfo()).getData()).iterator();
            while (it.hasNext()) {
                this.presenter.messages.add(new ListItem((SystemMessage) it.next()));
            }
            // Uses the accumulated size: an empty page after earlier messages notifies the
            // adapter, and an empty first page shows the empty view.
            if (this.presenter.messages.size() > 0) {
                this.presenter.messageAdapter.notifyDataSetChanged();
            } else {
                MessageListPresenter messageListPresenter = this.presenter;
                messageListPresenter.messageAdapter.setEmptyView(messageListPresenter.emptyView);
            }
        }
    }

    public SystemMessageListSubscriber(MessageListPresenter messageListPresenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = messageListPresenter;
    }
}
