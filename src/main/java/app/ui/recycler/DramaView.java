package app.ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.EpisodeInfo;

/**
 * A drama's episode list: each row shows the episode's name and a lock while it must be paid for
 * (needPay 1); a tap on the row is a child click. The episode of the current sound is highlighted.
 */
public class DramaView extends BaseQuickAdapter<EpisodeInfo, BaseViewHolder> {
    public int selectedSoundId;

    public DramaView(List<EpisodeInfo> data) {
        super(R.layout.item_episode, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EpisodeInfo item) {
        helper.setText(R.id.episode_name, item.getName());
        helper.setGone(R.id.episode_lock, item.getNeedPay() == 1);
        helper.getView(R.id.episode_item).setSelected(item.getSoundId() == selectedSoundId);
        helper.addOnClickListener(R.id.episode_item);
    }

    /** Highlights the episode of this sound and scrolls it to the top of the list. */
    public void selectSound(int soundId, LinearLayoutManager layoutManager) {
        selectedSoundId = soundId;
        notifyDataSetChanged();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSoundId() == soundId) {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i + getHeaderLayoutCount(), 0);
                }
                return;
            }
        }
    }
}
