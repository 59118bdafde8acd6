/*
 * Turns the feed text of a successful reply into a UTF-8 byte stream for the now-playing view's
 * loadDanmaku. Errors are left to the base subscriber's RxErrorHandler.
 */
package app.mvp.subscriber;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/** The sound's danmaku feed (GET /sound/get-dm) goes to the player as a stream. */
public final class DanmakuFeedSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    private final NowPlayingPresenter presenter;

    public DanmakuFeedSubscriber(NowPlayingPresenter presenter, RxErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HttpResult<String> result) {
        String info = result.getInfo();
        // Both checks skip the load without a message. The view field can be null when the reply
        // arrives, and a reply without info text has nothing to stream.
        if (presenter.mRootView != null && info != null) {
            presenter.mRootView.loadDanmaku(new ByteArrayInputStream(info.getBytes(StandardCharsets.UTF_8)));
        }
    }
}
