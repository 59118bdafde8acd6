/*
 * Binds voice-cast rows with the group, the character name followed by " 役", the performer name,
 * and an avatar loaded through the app's image loader with a fixed placeholder and no animation.
 */
package app.ui.recycler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.widget.ImageView;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.DramaCv;
import app.data.LocalDataSource;
import app.image.ImageOptions;
import app.integration.CacheManager;

public final class CvAdapter extends BaseQuickAdapter {
    
    public LocalDataSource imageLoader;
    
    public CvAdapter(List<DramaCv> data) {
        super(R.layout.item_drama_cv, data);
    }
    
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        DramaCv dramaCv = (DramaCv) item;
        
        // The loader is fetched on the first bind, once mContext is available, and reused for
        // later rows.
        if (imageLoader == null) imageLoader = CacheManager.obtainComponent(mContext).imageLoader();
        
        helper.setText(R.id.group, dramaCv.getCvinfo().getGroup());
        helper.setText(R.id.character, dramaCv.getCharacter() + " 役");
        helper.setText(R.id.username, dramaCv.getCvinfo().getName());
        
        // The builder's fields are filled before ImageOptions is built from it, and the same
        // avatar drawable serves as both placeholder and error image.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.url = dramaCv.getCvinfo().getIcon();
        builder.placeholderRes = R.drawable.comment_avatar;
        builder.errorRes = R.drawable.comment_avatar;
        builder.noAnimation = true;
        builder.imageView = (ImageView) helper.getView(R.id.avatar);
        imageLoader.loadImage(mContext, new ImageOptions(builder));
    }
}
