/*
 * Handles the subscribe response from the now-playing card. onNext reads the SubscribeModel from
 * the HttpResult, updates the view's subscribe state, then shows the model's message if there is
 * one. Errors go to the RxErrorHandler through the base class.
 */
package subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.SubscribeModel;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/** A drama (un)subscribed from the now-playing card: the button follows and the message shows. */
public final class FollowSubscriber extends ErrorHandleSubscriber<Object> {
    private final NowPlayingPresenter presenter;

    public FollowSubscriber(NowPlayingPresenter presenter, RxErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object result) {
        // The cast throws ClassCastException if the stream emits anything that is not an
        // HttpResult.
        SubscribeModel info = ((HttpResult<SubscribeModel>) result).getInfo();
        // A missing info or a detached view drops the result without any feedback.
        if (info == null || presenter.mRootView == null) {
            return;
        }
        presenter.mRootView.showSubscribeState(info.getSubscribe());
        if (info.getMsg() != null) {
            presenter.mRootView.showMessage(info.getMsg());
        }
    }
}
