/*
 * Handles a tap on the popup icon opened from the comment list. The popup is dismissed first, and
 * then one of three paths runs. An own comment is deleted through the presenter's model. Otherwise
 * a logged-in user gets a GridPickerDialog for the comment id, and a logged-out user is sent to a
 * new LoginFragment posted under "start_fragment".
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import jp.tortetor.app.mvp.model.entity.CommentInfo;
import jp.tortetor.app.mvp.presenter.RecommendCommentPresenter;

import org.simple.eventbus.EventBus;

import app.mvp.contract.CommentLikeModel;
import app.mvp.subscriber.RecommendCommentDeleteSubscriber;

import dialog.GridPickerDialog;

import prefs.KeyValueStore;

import com.jess.arms.utils.RxLifecycleUtils;

public final class CommentMenuClickListener2 implements View.OnClickListener {
    public final CommentInfo comment;
    public final RecommendCommentFragment owner;
    /**
     * The adapter index captured when the popup opened.
     */
    public final int position;
    public final PopupWindow popup;

    @Override
    public final void onClick(View view) {
        RecommendCommentFragment commentListFragment = this.owner;
        PopupWindow popupWindow = this.popup;
        CommentInfo commentInfo = this.comment;
        int i = this.position;
        int i2 = RecommendCommentFragment.DEFAULT_ID;
        Objects.requireNonNull(commentListFragment);
        // Dismissed before any branch, so the popup closes on every path, including the login
        // redirect.
        popupWindow.dismiss();
        // Own comment: deleteComment(id, 0) is sent, and the subscriber gets the adapter position
        // captured when the popup opened.
        if (commentListFragment.userId == commentInfo.getUserId()) {
            RecommendCommentPresenter recommendCommentPresenter = commentListFragment.presenter;
            int id = commentInfo.getId();
            ((CommentLikeModel) recommendCommentPresenter.mModel).deleteComment(id, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(recommendCommentPresenter.mRootView)).subscribe(new RecommendCommentDeleteSubscriber(recommendCommentPresenter, recommendCommentPresenter.errorHandler, i));
        } else if (KeyValueStore.getBoolean("is_login")) {
            new GridPickerDialog(commentListFragment.host, commentInfo.getId()).show();
        } else {
            EventBus.getDefault().post(new LoginFragment(), "start_fragment");
        }
    }

    public CommentMenuClickListener2(RecommendCommentFragment commentListFragment, PopupWindow popupWindow, CommentInfo commentInfo, int i) {
        this.owner = commentListFragment;
        this.popup = popupWindow;
        this.comment = commentInfo;
        this.position = i;
    }
}
