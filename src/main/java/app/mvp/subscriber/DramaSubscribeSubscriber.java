/*
 * Shows the outcome of a subscribe request on DramaPresenter's root view. Errors go only to the
 * base class.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.SubscribeModel;
import jp.tortetor.app.mvp.presenter.DramaPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class DramaSubscribeSubscriber extends ErrorHandleSubscriber<HttpResult<SubscribeModel>> {
    public final DramaPresenter presenter;

    public DramaSubscribeSubscriber(DramaPresenter presenter2, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter2;
    }

    public void onNext(HttpResult<SubscribeModel> result) {
        // Only the outer result is checked for null. Its info must be non-null, because it is read
        // first for the subscription state and then for the message, in that order.
        if (result != null) {
            this.presenter.mRootView.showSubscriptionState(result.getInfo().getSubscribe());
            this.presenter.mRootView.showMessage(result.getInfo().getMsg());
        }
    }

    public void onError(Throwable t) {
        super.onError(t);
    }
}
