package app.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class LoadMoreCallback implements BaseQuickAdapter.RequestLoadMoreListener {
    public final CommentListFragment owner;

    @Override
    public final void onLoadMore() {
        CommentListFragment commentListFragment = this.owner;
        int i = commentListFragment.page;
        // Any page of zero or more ends paging at once; only a negative page is incremented and
        // loaded again.
        if (i >= 0) {
            commentListFragment.adapter.loadMoreEnd(true);
            return;
        }
        commentListFragment.page = i + 1;
        commentListFragment.loadComments();
    }

    public LoadMoreCallback(CommentListFragment commentListFragment) {
        this.owner = commentListFragment;
    }
}
