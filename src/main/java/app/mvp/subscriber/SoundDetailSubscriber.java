/*
 * Hands the info of the reply for the playing sound's drama to the now-playing view. The result is
 * dropped when the view field is null. Errors stay with the base subscriber's handler.
 */
package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/** The drama of the playing sound (GET /drama/get-drama-by-sound) goes to showSoundEpisode. */
public final class SoundDetailSubscriber extends ErrorHandleSubscriber<HttpResult<EpisodesDetail>> {
    private final NowPlayingPresenter presenter;

    public SoundDetailSubscriber(NowPlayingPresenter presenter, RxErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HttpResult<EpisodesDetail> result) {
        if (presenter.mRootView != null) {
            presenter.mRootView.showSoundEpisode(result.getInfo());
        }
    }
}
