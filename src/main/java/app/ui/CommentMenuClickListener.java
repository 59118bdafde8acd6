/*
 * Handles a tap on a comment's popup menu in the now-playing screen. The popup is dismissed first,
 * and the action then depends on who wrote the comment. The author's own comment is deleted
 * through the presenter's model, with the request run on an IO thread and observed on the main
 * thread. Another user's comment opens a GridPickerDialog when the user is logged in. A logged-out
 * user is sent to the login fragment through EventBus.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.tortetor.app.mvp.model.entity.CommentInfo;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;

import org.simple.eventbus.EventBus;

import app.mvp.contract.SoundModel;
import app.mvp.subscriber.CommentSubscriber;
import kotlin.jvm.internal.Intrinsics;
import prefs.KeyValueStore;
import com.jess.arms.utils.RxLifecycleUtils;
import dialog.GridPickerDialog;

public final class CommentMenuClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final Object userId;
    public final CommentInfo info;
    public final NowPlayingFragment playerFragment;
    public final int position;

    public CommentMenuClickListener(PopupWindow popupWindow, Object userId, CommentInfo info, NowPlayingFragment playerFragment, int position) {
        this.popupWindow = popupWindow;
        this.userId = userId;
        this.info = info;
        this.playerFragment = playerFragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        NowPlayingFragment fragment = this.playerFragment;
        PopupWindow popup = this.popupWindow;
        Object id = this.userId;
        CommentInfo info = this.info;
        int pos = position;
        popup.dismiss();
        // Intrinsics.areEqual tolerates null, so a null userId matches only a comment whose author
        // id is also null.
        if (Intrinsics.areEqual(id, info.getUserId())) {
            NowPlayingPresenter nowPlayingPresenter = fragment.presenter;
            // If no presenter is attached, the delete is skipped with no feedback.
            if (nowPlayingPresenter !=null) {
                int commentId = info.getId();
                ((SoundModel) nowPlayingPresenter.mModel).deleteComment(commentId, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToLifecycle(nowPlayingPresenter.mRootView))
                        .subscribe(new CommentSubscriber(nowPlayingPresenter, nowPlayingPresenter.mErrorHandler, pos));
            }
        } else if (KeyValueStore.getBoolean("is_login")) {
            new GridPickerDialog(fragment.host,info.getId()).show();
        } else {
            // The login fragment is posted under the same "start_fragment" tag that
            // HelpLinkClickListener uses to push its web page fragment.
            EventBus.getDefault().post(new LoginFragment(),"start_fragment");
        }
    }
}
