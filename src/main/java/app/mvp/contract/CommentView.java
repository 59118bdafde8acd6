/*
 * A view contract that returns its host Activity, shows one CommentDetail, applies a LikeStatus to
 * a given TextView and clears the comments.
 */
package app.mvp.contract;

import android.app.Activity;
import android.widget.TextView;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.CommentDetail;
import jp.tortetor.app.mvp.model.entity.LikeStatus;

public interface CommentView extends IView {
    Activity getContext();

    void showCommentDetail(CommentDetail detail);

    void showLikeState(LikeStatus likeStatus, TextView textView);

    void clearComments();
}
