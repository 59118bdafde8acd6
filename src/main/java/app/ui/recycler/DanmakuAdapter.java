package app.ui.recycler;

import android.text.format.DateUtils;
import android.view.ViewGroup;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.player.danmaku.DanmakuListEntity;

public final class DanmakuAdapter extends p2.b_2 {
    
    /**
     * 记录选中位置
     */
    public int selectedPosition = -1;
    
    public DanmakuAdapter(List<DanmakuListEntity> data) {
        super(R.layout.item_danmaku_list, data);
    }
    
    @Override
    public p2.e_2 y_4(ViewGroup parent, int viewType) {
        final p2.e_2 viewHolder = super.y_4(parent, viewType);
        viewHolder.x(R.id.danmakuButton);
        
        return viewHolder;
    }
    
    @Override
    public void m(p2.e_2 helper, Object item) {
        DanmakuListEntity entity = (DanmakuListEntity) item;
        
        // formatElapsedTime takes seconds, so getTime() is treated as seconds; 75 shows as
        // "01:15".
        helper.B(R.id.danmakuTime,
                DateUtils.formatElapsedTime(entity.getTime()));
        
        helper.B(R.id.danmakuText, entity.getText());
        
        // The background follows the entity's checked flag, not selectedPosition. Both colors are
        // set explicitly, so a recycled row never keeps an old highlight.
        int itemBackgroundColor =
                x.b_2.b(F, entity.isChecked() ?
                        R.color.color_text_yellow_light :
                        R.color.white);
        helper.a.setBackgroundColor(itemBackgroundColor);
        
    }
    
}
