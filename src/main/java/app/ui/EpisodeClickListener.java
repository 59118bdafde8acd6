/*
 * Reacts to taps on episode rows in the drama detail list and to the synopsis expanding or
 * collapsing. A tap on an episode marked as paid goes to the fragment's buy-or-login flow. Any
 * other tap rebuilds the shared PlaylistManager playlist from every episode in the adapter. It
 * then records the clicked episode's index in the manager and in the "current_position"
 * preference, and opens the sound through a deep link.
 */
package app.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.player.PlaylistManager;
import prefs.KeyValueStore;
import app.util.DeepLinks;
import jp.tortetor.app.mvp.model.entity.EpisodeInfo;
import jp.tortetor.app.mvp.model.entity.SoundInfo;
import jp.tortetor.app.mvp.ui.widget.ExpandableTextView;

public final class EpisodeClickListener implements ExpandableTextView.ExpandListener, BaseQuickAdapter.OnItemChildClickListener {
    public final DramaDetailFragment fragment;

    public EpisodeClickListener(DramaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        DramaDetailFragment fragment = this.fragment;
        int mode = DramaDetailFragment.DEFAULT_MODE;
        Objects.requireNonNull(fragment);
        // A null item from the adapter means the tap is ignored.
        EpisodeInfo episodeInfo = (EpisodeInfo) baseQuickAdapter.getItem(i);
        if (episodeInfo != null ) {
            // Only needPay equal to 1 takes the buy path, and every other value is played.
            if (episodeInfo.getNeedPay() == 1) {
                fragment.buyOrLogin();
                return;
            }
            List<EpisodeInfo> soundList = fragment.episodeAdapter.data;
            ArrayList<SoundInfo> list = new ArrayList<>();
            for(EpisodeInfo episode :soundList) {
                // The drama name is written into each adapter item before conversion, so the
                // adapter's own episodes are changed as well.
                episode.setDramaName(fragment.drama.getName());
                list.add(episode.convertToSoundInfo());
            }

            // Replace the playlist with the drama's episodes and remember the selected one.
            PlaylistManager manager = PlaylistManager.getInstance();
            int id = episodeInfo.getSoundId();
            // convertToSoundInfo keeps the sound id as the SoundInfo id, so the clicked episode's
            // sound is found in the list.
            int index = manager.currentIndex = list.indexOf(new SoundInfo(id));
            KeyValueStore.Holder.INSTANCE.putInt("current_position", index);
            ((List) manager.playlist).clear();
            ((List) manager.playlist).addAll(list);
            // Playback starts by sending a sound URI built from the sound id through the deep-link
            // handler.
            DeepLinks.handleDeepLinkString(fragment.host,"tortetor://sound/"+episodeInfo.getSoundId());
        }
    }

    @Override
    public final void onExpandStateChanged(TextView textView, boolean expanded) {
        // The right icon's selected state follows the expanded flag.
        this.fragment.abstractItem.getRightIconIV().setSelected(expanded);
    }
}
