/*
 * Binds each home-flow item to an item_home_flow row. The title and newest texts are set directly,
 * the cover and outline images load through Glide, and the outline's visibility follows the item.
 */
package app.ui.recycler;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.HomeFlowInfo;

/**
 * The home flow: cover, title, newest episode, and the outline banner (a child click) when the
 * item has one.
 */
public class HomeFlowAdapter extends BaseQuickAdapter<HomeFlowInfo, BaseViewHolder> {
    public HomeFlowAdapter(List<HomeFlowInfo> data) {
        super(R.layout.item_home_flow, data);
    }

    public void setData(List<HomeFlowInfo> data) {
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFlowInfo item) {
        helper.setText(R.id.title, item.getTitle());
        // A missing more block or newest text shows an empty string, so a recycled row never keeps
        // the previous item's text.
        helper.setText(R.id.newest, item.getMore() != null && item.getMore().getNewest() != null ? item.getMore().getNewest() : "");
        Glide.with(mContext).load(item.getCover()).placeholder(R.drawable.placeholder_rectangle).into((ImageView) helper.getView(R.id.cover));
        ImageView outline = helper.getView(R.id.outline);
        // Visibility is set in both branches because rows are recycled. Without the GONE branch,
        // an item lacking an outline could show an earlier item's banner.
        if (item.getOutline() == null) {
            outline.setVisibility(View.GONE);
        } else {
            outline.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getOutline().getCover()).into(outline);
            helper.addOnClickListener(R.id.outline);
        }
    }
}
