package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.tortetor.app.mvp.presenter.CommentDetailPresenter;

import org.simple.eventbus.EventBus;

import dialog.GridPickerDialog;
import app.mvp.subscriber.CommentDeleteSubscriber;
import com.jess.arms.utils.RxLifecycleUtils;
import prefs.KeyValueStore;

/**
 * Action from a comment popup. The popup is always dismissed first. If the comment's author is the
 * current user, the comment is deleted with the reply flag. Otherwise a logged-in user gets the
 * grid picker and anyone else gets the login screen.
 */
public final class CommentPopupActionListener implements View.OnClickListener {
    public final CommentDetailFragment fragment;
    public final PopupWindow popup;
    public final int authorId;
    public final boolean isReply;
    public final int commentId;
    public final int position;

    public CommentPopupActionListener(CommentDetailFragment commentDetailFragment, PopupWindow popupWindow, int authorId, boolean isReply, int commentId, int position) {
        this.fragment = commentDetailFragment;
        this.popup = popupWindow;
        this.authorId = authorId;
        this.isReply = isReply;
        this.commentId = commentId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The boolean is sent as 1 for true and 0 for false.
        int replyFlag = isReply ? 1 : 0;
        popup.dismiss();
        if (fragment.currentUserId == authorId) {
            CommentDetailPresenter commentDetailPresenter = fragment.presenter;
            commentDetailPresenter.mModel.deleteComment(commentId, replyFlag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(commentDetailPresenter.mRootView))
                    .subscribe(new CommentDeleteSubscriber(commentDetailPresenter, commentDetailPresenter.errorHandler, position, commentId, replyFlag));
        } else if (KeyValueStore.getBoolean("is_login")) {
            new GridPickerDialog(fragment._mActivity, commentId).show();
        } else {
            // Not logged in: the login screen is opened through the "start_fragment" tag.
            EventBus.getDefault().post(new LoginFragment(), "start_fragment");
        }
    }
}
