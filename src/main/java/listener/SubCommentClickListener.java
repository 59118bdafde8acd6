/*
 * Passes a tap on any reply in a comment row's nested list to the outer adapter's own click
 * handler for that row, so a tap on a reply does the same as a tap on its comment.
 */
package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.ui.recycler.CommentAdapter;
import app.ui.recycler.SubCommentAdapter;

/** A tap on an inline reply counts as a tap on the comment row that holds it. */
public final class SubCommentClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CommentAdapter outer;
    public final SubCommentAdapter subAdapter;
    public final BaseViewHolder rowHolder;

    public SubCommentClickListener(CommentAdapter outer, SubCommentAdapter subAdapter, BaseViewHolder rowHolder) {
        this.outer = outer;
        this.subAdapter = subAdapter;
        this.rowHolder = rowHolder;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The holder's adapter position counts header views, but the outer adapter's item
        // positions do not. With one header, holder position 3 is data position 2. The tapped
        // reply's own position is not used.
        int parentPosition = rowHolder.getAdapterPosition() - outer.getHeaderLayoutCount();
        outer.onItemClick(outer, rowHolder.itemView, parentPosition);
    }
}
