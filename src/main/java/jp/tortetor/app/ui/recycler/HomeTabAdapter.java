package jp.tortetor.app.ui.recycler;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.TextFormat;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.TabInfo;

/**
 * The home tab strip. layoutMode 1 (one or two tabs) shares the strip's width between them;
 * 0 lets each tab take its own width and scroll.
 */
public class HomeTabAdapter extends BaseQuickAdapter<TabInfo, BaseViewHolder> {
    public int layoutMode;

    public HomeTabAdapter() {
        super(R.layout.item_home_tab, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabInfo item) {
        helper.setText(R.id.title, item.getTitle());
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        if (layoutMode == 1) {
            // the outer 16 dp and the 12 dp between tabs (SpacingItemDecoration) stay free
            int count = data.size();
            int free = mContext.getResources().getDisplayMetrics().widthPixels - TextFormat.dpToPx(32 + 12 * (count - 1));
            params.width = free / count;
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        helper.itemView.setLayoutParams(params);
    }
}
