/*
 * Handles pull-to-refresh and child-view clicks in the recommended-comment list. A refresh resets
 * the fragment's shared page counter to 1 and reloads. Child clicks are sent on by view id: one id
 * opens a popup menu anchored to the tapped view, whose icon depends on whether the comment
 * belongs to the current user. Another id sends a like request for the comment, and any other id
 * is ignored.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.tortetor.app.mvp.model.entity.CommentInfo;
import jp.tortetor.app.mvp.presenter.RecommendCommentPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.mvp.contract.CommentLikeModel;
import app.mvp.subscriber.LikeStatusSubscriber;

public final class CommentListActions implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    public final RecommendCommentFragment owner;

    @Override
    public final void onRefresh() {
        RecommendCommentFragment commentListFragment = this.owner;
        // The page is reset before loadComments so the reload starts from the first page;
        // LoadMoreCallback reads the same field.
        commentListFragment.page = 1;
        commentListFragment.loadComments();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        RecommendCommentFragment commentListFragment = this.owner;
        // The adapter position indexes the adapter data directly, and this item is handed on to
        // the popup's click listener.
        final CommentInfo comment = (CommentInfo) commentListFragment.adapter.data.get(i);
        int id = view.getId();
        if (id != 2131231084) {
            if (id == 2131231486) {
                // The tapped view is cast to TextView and passed to LikeStatusSubscriber together
                // with the presenter.
                final TextView textView = (TextView) view;
                // Sends likeComment with the comment id and 0, running on io and delivering on the
                // main thread; unlike the delete request, this chain is not bound to the view
                // lifecycle.
                RecommendCommentPresenter recommendCommentPresenter = commentListFragment.presenter;
                int id2 = comment.getId();
                ((CommentLikeModel) recommendCommentPresenter.mModel).likeComment(id2, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LikeStatusSubscriber(recommendCommentPresenter, recommendCommentPresenter.errorHandler, textView));
            }
        } else {
            View inflate = LayoutInflater.from(commentListFragment.host).inflate(2131427444, null, false);
            ImageView imageView = (ImageView) inflate.findViewById(2131231083);
            // The same owner comparison is repeated in CommentMenuClickListener2 to choose between
            // delete and the other actions, so the icon and the action stay in step.
            if (commentListFragment.userId == comment.getUserId()) {
                imageView.setImageDrawable(commentListFragment.getResources().getDrawable(2131165476));
            } else {
                imageView.setImageDrawable(commentListFragment.getResources().getDrawable(2131165477));
            }
            // -2 is WRAP_CONTENT for width and height; the popup is focusable and gets a
            // transparent background.
            final PopupWindow popupWindow = new PopupWindow(inflate, -2, -2, true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Shown below the tapped view, shifted 50 pixels horizontally.
            popupWindow.showAsDropDown(view, 50, 0);
            imageView.setOnClickListener(new CommentMenuClickListener2(commentListFragment, popupWindow, comment, i));
        }
    }

    public CommentListActions(RecommendCommentFragment commentListFragment) {
        this.owner = commentListFragment;
    }
}
