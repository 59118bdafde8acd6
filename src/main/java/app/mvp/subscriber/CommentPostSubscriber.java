package app.mvp.subscriber;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The now-playing screen's comment post (the model's addComment, which posts to /message/add):
 * shows the answer, then reloads the first page of comments (reloadComments does that).
 */
public final class CommentPostSubscriber extends ErrorHandleSubscriber<HttpResult<String>> {
    public final NowPlayingPresenter presenter;

    public CommentPostSubscriber(NowPlayingPresenter presenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HttpResult<String> result) {
        presenter.mRootView.showMessage(result.getInfo());
        presenter.mRootView.reloadComments();
    }
}
