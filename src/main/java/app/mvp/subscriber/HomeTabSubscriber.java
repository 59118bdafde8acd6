/*
 * Delivers home tab data to the home view. On failure it logs the error and shows an empty
 * HomeTabInfo, so the view still receives a tab object.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HomeTabInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.HomePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class HomeTabSubscriber extends ErrorHandleSubscriber {
    public final HomePresenter presenter;

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onError(Throwable e) {
        // super.onError is not called, so the RxErrorHandler given to the constructor never sees
        // this error.
        logging.Logger2.error(e);
        this.presenter.mRootView.showHomeTabs(new HomeTabInfo());
    }

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onNext(Object o) {
        // A null info is passed on to showHomeTabs unchanged.
        this.presenter.mRootView.showHomeTabs((HomeTabInfo) ((HttpResult) o).getInfo());
    }

    public HomeTabSubscriber(HomePresenter homePresenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = homePresenter;
    }
}
