/*
 * Passes a fetched outline to DramaPresenter's root view through showOutline, and ignores a null
 * result. Only onNext is overridden, so errors are left to the base class, with no loader hidden
 * and nothing shown here.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.Outline;
import jp.tortetor.app.mvp.presenter.DramaPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class DramaOutlineSubscriber extends ErrorHandleSubscriber<HttpResult<Outline>> {
    public final DramaPresenter presenter;

    public DramaOutlineSubscriber(DramaPresenter presenter2, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter2;
    }

    public void onNext(HttpResult<Outline> httpResult) {
        if (httpResult != null) {
            this.presenter.mRootView.showOutline(httpResult.getInfo());
        }
    }
}
