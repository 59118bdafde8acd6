/*
 * Serves as the load-more callback for four screens, chosen by type. Type 0 is comment detail, 1
 * is the home feed, 2 is now-playing comments, and any other value is subscribed dramas. Each
 * branch casts host to the fragment its type expects. The page-based branches compare page with
 * maxPage and increment page before reloading. The cursor-based branches pass the last loaded
 * item's id, so the next request continues after it.
 */
package app.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;

import jp.tortetor.app.mvp.model.entity.CommentInfo;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;

import app.base.BaseLifecycleFragment;

public final class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final BaseLifecycleFragment host;
    public final int type;

    @Override
    public final void onLoadMore() {
        switch (type) {
            case 0:
                CommentDetailFragment fragment = (CommentDetailFragment) host;
                // With page 3 and maxPage 3 the list ends. With page 2 it becomes 3 and the next
                // page loads.
                if (fragment.page >= fragment.maxPage) {
                    fragment.adapter.loadMoreEnd(true);
                } else {
                    fragment.page++;
                    fragment.loadComments();
                }
                break;
            case 1:
                // The next page starts after the last item's sound (its link tortetor://sound/<id>).
                HomeFragment home = (HomeFragment) host;
                // An empty feed gives a null url, which ends loading below.
                String url = home.flows.isEmpty() ? null : home.flows.get(home.flows.size() - 1).getUrl();
                String lastSoundId = url == null ? null : android.net.Uri.parse(url).getLastPathSegment();
                // Only an all-digit last segment counts. ".../sound/123" continues from 123, and a
                // non-numeric or missing segment ends the list.
                if (lastSoundId == null || !lastSoundId.matches("\\d+")) {
                    home.flowAdapter.loadMoreEnd(true);
                } else {
                    home.presenter.loadHomeFlow(Integer.parseInt(lastSoundId));
                }
                break;
            case 2:
                NowPlayingFragment fragment3 = (NowPlayingFragment) host;
                // Uses the host's hasMoreComments flag instead of a page count. False ends loading
                // with the end view kept visible.
                if (!fragment3.hasMoreComments) {
                    fragment3.getCommentAdapter().loadMoreEnd(false);
                } else {
                    NowPlayingPresenter presenter = fragment3.presenter;
                    if (presenter != null) {
                        CommentInfo lastComment = (CommentInfo) fragment3.getCommentAdapter().getItem(fragment3.getCommentAdapter().data.size() - 1);
                        if (lastComment == null) {
                            fragment3.getCommentAdapter().loadMoreEnd(false);
                        } else {
                            String soundId = fragment3.soundId;
                            // soundId must be a numeric string, or parseInt throws.
                            int parseInt = Integer.parseInt(soundId);
                            int id = lastComment.getId();
                            presenter.loadSoundComments(parseInt, id, 0);
                        }
                    }
                }
                break;
            default:
                SubscribedDramaFragment fragment2 = (SubscribedDramaFragment) host;
                if (fragment2.page >= fragment2.maxPage) {
                    fragment2.adapter.loadMoreEnd(true);
                } else {
                    fragment2.page++;
                    fragment2.loadDramas();
                }
                break;
        }
    }

    public LoadMoreListener(BaseLifecycleFragment baseLifecycleFragment, int type) {
        this.type = type;
        host = baseLifecycleFragment;
    }
}
