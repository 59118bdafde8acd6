/*
 * Handles taps on the comment-detail screen: child views inside each reply row, and the header's
 * left back icon. A row tap reads the CommentInfo at the tapped position from the host fragment's
 * adapter. Its id then goes either to the fragment's popup menu or to the presenter's like toggle.
 * The back icon hands off to the host activity's back handling.
 */
package app.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.CommentInfo;

import app.fragment.SupportBaseFragment;

public final class CommentDetailClickListener2
        implements BaseQuickAdapter.OnItemChildClickListener, SuperTextView.OnLeftIconClickListener {
    public final CommentDetailFragment host;

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommentDetailFragment fragment = this.host;
        // The position indexes adapter.data directly, so it must still be in range of the list
        // currently shown.
        int commentId = ((CommentInfo) fragment.adapter.data.get(position)).getId();
        if (view.getId() == R.id.more) {
            // The author's user id lets showPopupMenu pick a delete or a report action, and true
            // marks the row as a reply.
            fragment.showPopupMenu(view, commentId, ((CommentInfo) fragment.adapter.data.get(position)).getUserId(), position, true);
        } else if (view.getId() == R.id.tv_like) {
            fragment.presenter.toggleLike((TextView) view, commentId, 1);
        }
    }

    public CommentDetailClickListener2(CommentDetailFragment commentDetailFragment) {
        host = commentDetailFragment;
    }

    @Override
    public final void onLeftIconClick() {
        SupportBaseFragment fragment = this.host;
        fragment.activity.onBackPressed();
    }
}
