/*
 * Both requests run on the IO scheduler and deliver on the main thread, because their results
 * touch views. Reply pages go to CommentDetailSubscriber. Like results go straight to the view,
 * together with the TextView that started the toggle. The adapter and comment list are public
 * fields, and onDestroy clears only the error handler.
 */
package jp.tortetor.app.mvp.presenter;

import android.widget.TextView;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.CommentView;
import app.mvp.contract.LikeModel;
import app.mvp.subscriber.CommentDetailSubscriber;
import app.ui.recycler.CommentAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jp.tortetor.app.mvp.model.entity.CommentInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import com.jess.arms.utils.RxLifecycleUtils;

/**
 * Loads pages through fetchReplies and sends like toggles for single comments, each request bound
 * to the view's lifecycle.
 */
public class CommentDetailPresenter extends BasePresenter<LikeModel, CommentView> {
    /**
     * Given to the subscriber of each request started here; onDestroy sets it back to null.
     */
    public RxErrorHandler errorHandler;
    public CommentAdapter commentAdapter;
    public List<CommentInfo> comments;

    public CommentDetailPresenter(LikeModel likeModel, CommentView commentView) {
        super(likeModel, commentView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    /**
     * page goes both to fetchReplies and to the subscriber, so the subscriber sees the same page
     * number the request was made with.
     */
    public final void loadComments(int page, int commentId) {
        // The loading indicator is shown before the request starts. CommentDetailSubscriber
        // receives this presenter, the handler and the page.
        mRootView.showLoading();

        mModel.fetchReplies(page, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new CommentDetailSubscriber(this, errorHandler, page));
    }

    /**
     * state is forwarded unchanged to likeComment; the TextView is carried into the subscriber so
     * the view updates that exact label when the result arrives.
     */
    public final void toggleLike(final TextView text, int commentId, int state) {
        mModel.likeComment(commentId, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public final void onNext(Object o) {
                        // Items arrive as Object and are cast to HttpResult; a null result is
                        // ignored, so neither the like state nor a message is shown.
                        HttpResult httpResult = (HttpResult) o;
                        if (httpResult != null) {
                            // The same info is read as LikeStatus twice: once for the label state
                            // and once for the message shown after it.
                            mRootView.showLikeState((LikeStatus) httpResult.getInfo(), text);
                            mRootView.showMessage(((LikeStatus) httpResult.getInfo()).getMsg());
                        }
                    }
                });
    }
}
