/*
 * Lists seasons as item_season rows showing their names; a row is marked selected when its drama
 * id equals selectedDramaId.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.DramaSeasonsModel;

/** The drama's seasons on the now-playing screen; the season of the shown drama is selected. */
public final class SeasonsAdapter extends BaseQuickAdapter<DramaSeasonsModel, BaseViewHolder> {
    /**
     * Read only while a row is bound, so a new value shows only after refresh rebinds the rows.
     */
    public int selectedDramaId;

    public SeasonsAdapter(List<DramaSeasonsModel> data) {
        super(R.layout.item_season, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DramaSeasonsModel item) {
        helper.setText(R.id.seasonName, item.getSeasonName());
        helper.itemView.setSelected(item.getDramaId() == selectedDramaId);
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
