/*
 * Handles child clicks in the now-playing episode list. For kind 5 on an EpisodeInfo item, it asks
 * the fragment's view model to toggle play of that sound and moves the episode adapter's selection
 * to it.
 */
package listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.ui.holder.NowPlayingViews;
import jp.tortetor.app.mvp.model.entity.EpisodeInfo;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;

/** Kind 5: a tapped episode plays and is selected in the episode list. */
public final class BindingItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final NowPlayingFragment fragment;
    public final NowPlayingViews views;
    public final int kind;

    public BindingItemClickListener(NowPlayingFragment fragment, NowPlayingViews views, int kind) {
        this.fragment = fragment;
        this.views = views;
        this.kind = kind;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // Any other kind, or a position whose item is not an episode (null included), is ignored.
        if (kind != 5 || !(item instanceof EpisodeInfo)) {
            return;
        }
        int soundId = ((EpisodeInfo) item).getSoundId();
        // The id is passed as a string, so sound 123 is passed as "123".
        fragment.mainActivityViewModel.togglePlay(String.valueOf(soundId), false);
        fragment.mEpisodeItemAdapter.selectSound(soundId, fragment.mEpisodeLayoutManager);
    }
}
