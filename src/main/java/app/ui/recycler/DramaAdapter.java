/*
 * Binds drama rows with a cover image loaded through Glide and the drama name; the placeholder
 * drawable also stands in when loading fails.
 */
package app.ui.recycler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.DramaInfo;

public final class DramaAdapter extends BaseQuickAdapter<DramaInfo, BaseViewHolder> {
    
    public DramaAdapter(List<DramaInfo> data) {
        super(R.layout.item_drama, data);
    }
    
    @Override
    public void convert(BaseViewHolder helper, DramaInfo item) {
        DramaInfo book = (DramaInfo) item;
        
        // Glide ties the request to mContext, and calling into() on a reused ImageView replaces
        // its earlier request, so recycled rows do not keep loading a previous cover.
        Glide.with(mContext).load(book.getCover())
                .placeholder(R.drawable.recommend_icon_placeholder)
                .error(R.drawable.recommend_icon_placeholder)
                .into((ImageView) helper.getView(R.id.albumImage));
        
        helper.setText(R.id.albumName, book.getName());
    }
}
