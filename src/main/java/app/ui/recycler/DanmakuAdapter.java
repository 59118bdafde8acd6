/*
 * Binds danmaku list rows that show the elapsed time and text of each entry and tint rows whose
 * entry is checked. Clicks on each row's button go through the adapter's child-click mechanism.
 */
package app.ui.recycler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.text.format.DateUtils;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.player.danmaku.DanmakuListEntity;

public final class DanmakuAdapter extends BaseQuickAdapter {
    
    /**
     * 记录选中位置
     */
    public int selectedPosition = -1;
    
    public DanmakuAdapter(List<DanmakuListEntity> data) {
        super(R.layout.item_danmaku_list, data);
    }
    
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder viewHolder = super.onCreateDefViewHolder(parent, viewType);
        // The child click is registered once when the holder is created, not in convert, so it is
        // not added again on every rebind.
        viewHolder.addOnClickListener(R.id.danmakuButton);
        
        return viewHolder;
    }
    
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        DanmakuListEntity entity = (DanmakuListEntity) item;
        
        // formatElapsedTime takes seconds, so a time of 125 shows as "02:05".
        helper.setText(R.id.danmakuTime,
                DateUtils.formatElapsedTime(entity.getTime()));
        
        helper.setText(R.id.danmakuText, entity.getText());
        
        // Both branches set a colour, so a recycled row does not keep the highlight of an earlier
        // checked entry.
        int itemBackgroundColor =
                ContextCompat.getColor(mContext, entity.isChecked() ?
                        R.color.color_text_yellow_light :
                        R.color.white);
        helper.itemView.setBackgroundColor(itemBackgroundColor);
        
    }
    
}
