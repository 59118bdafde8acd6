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
 * Action from a comment popup. The popup is always dismissed first. If position equals the current
 * user's id, a request is sent with the like flag. Otherwise a logged-in user gets the grid picker
 * and anyone else gets the login screen.
 */
public final class LikeClickListener implements View.OnClickListener {
    public final CommentDetailFragment fragment;
    public final PopupWindow popup;
    public final int position;
    public final boolean liked;
    public final int targetId;
    public final int index;

    public LikeClickListener(CommentDetailFragment commentDetailFragment, PopupWindow popupWindow, int position, boolean liked, int targetId, int index) {
        this.fragment = commentDetailFragment;
        this.popup = popupWindow;
        this.position = position;
        this.liked = liked;
        this.targetId = targetId;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        CommentDetailFragment commentDetailFragment = fragment;
        PopupWindow popupWindow = popup;
        // position is compared with currentUserId, so it must hold a user id.
        int ownerId = position;
        // The boolean is sent as 1 for true and 0 for false.
        int likedFlag = liked ? 1 : 0;
        int commentId = targetId;
        int itemIndex = index;
        popupWindow.dismiss();
        if (commentDetailFragment.currentUserId == ownerId) {
            CommentDetailPresenter commentDetailPresenter = commentDetailFragment.presenter;
            commentDetailPresenter.mModel.deleteComment(commentId, likedFlag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(commentDetailPresenter.mRootView))
                    .subscribe(new CommentDeleteSubscriber(commentDetailPresenter, commentDetailPresenter.errorHandler, itemIndex, commentId, likedFlag));
        } else if (KeyValueStore.getBoolean("is_login")) {
            new GridPickerDialog(commentDetailFragment._mActivity, commentId).show();
        } else {
            // Not logged in: the login screen is opened through the "start_fragment" tag.
            EventBus.getDefault().post(new LoginFragment(), "start_fragment");
        }
    }
}
