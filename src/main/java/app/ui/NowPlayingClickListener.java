/*
 * Click handler for NowPlayingFragment controls, with the mode fixed at construction. Mode 0 calls
 * handleBack on the play toggle. Mode 1 opens a DramaDetailFragment for the current episodes
 * detail. Mode 2 folds or unfolds the dramaCvs list. Any other mode sends the previous-track
 * command to the music service.
 */
package app.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.viewmodels.MainActivityViewModel;

import org.simple.eventbus.EventBus;

public final class NowPlayingClickListener implements View.OnClickListener {
    public final int mode;
    public final NowPlayingFragment owner;

    public NowPlayingClickListener(NowPlayingFragment fragment, int index) {
        this.mode = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.playToggle.handleBack();
                return;
            case 1: {
                EventBus bus = EventBus.getDefault();
                EpisodesDetail detail = owner.episodesDetail;
                Bundle bundle = new Bundle();
                // The detail is handed over under "episodes_detail" in the new fragment's
                // arguments and may be null.
                bundle.putParcelable("episodes_detail", detail);
                Fragment fragment = new DramaDetailFragment();
                fragment.setArguments(bundle);
                bus.post(fragment, "start_fragment");
                return;
            }
            case 2:
                // toggles between the first 4 items and the full list
                if (owner.dramaCvs.size() > 4) {
                    // A list of four or fewer entries has nothing to fold. The view's selected
                    // state marks the full list: with 7 entries, an unselected tap shows all 7 and
                    // selects the view, and the next tap shows subList(0, 4) and deselects it.
                    boolean selected = view.isSelected();
                    BaseQuickAdapter adapter = owner.getAdapter();
                    List list = owner.dramaCvs;
                    adapter.setNewData(selected ? list.subList(0, 4) : list);
                    view.setSelected(!selected);
                }
                return;
            default: {
                MainActivityViewModel model = owner.mainActivityViewModel;
                model.musicServiceConnection.sendCommand("jp.tortetor.music.command.PREV", null);
            }
        }
    }
}
