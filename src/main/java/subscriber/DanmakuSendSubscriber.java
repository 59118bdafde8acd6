/*
 * Subscriber for a sent danmaku. The base class passes errors to the RxErrorHandler, and onNext
 * asks the presenter's view to show the sent item.
 */
package subscriber;

import app.player.LayoutItem;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/** A sent danmaku (POST /message/add-dm): once the backend took it, it shows at its time. */
public final class DanmakuSendSubscriber extends ErrorHandleSubscriber<Object> {
    private final NowPlayingPresenter presenter;
    private final LayoutItem item;

    public DanmakuSendSubscriber(NowPlayingPresenter presenter, RxErrorHandler errorHandler, LayoutItem item) {
        super(errorHandler);
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onNext(Object result) {
        // A result that is not an HttpResult counts as success; an HttpResult shows only when
        // isSuccess is true, and nothing shows once the view is gone.
        if (presenter.mRootView != null && (!(result instanceof HttpResult) || ((HttpResult<?>) result).isSuccess())) {
            presenter.mRootView.showSentDanmaku(item);
        }
    }
}
