package app.ui.recycler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.widget.ImageView;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.DramaCv;

public final class CvAdapter extends BaseQuickAdapter {
    
    public r8.c_2 imageLoader;
    
    public CvAdapter(List<DramaCv> data) {
        super(R.layout.item_drama_cv, data);
    }
    
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        DramaCv dramaCv = (DramaCv) item;
        
        // The loader is fetched on the first bind and reused for every later row.
        if (imageLoader == null) imageLoader = x8.a_2.b(mContext).notifyDataSetChanged();
        
        helper.setText(R.id.group, dramaCv.getCvinfo().getGroup());
        // The suffix is always appended to the character name.
        helper.setText(R.id.character, dramaCv.getCharacter() + " 役");
        helper.setText(R.id.username, dramaCv.getCvinfo().getName());
        
        // The builder is filled field by field before it is wrapped and passed to imageLoader.
        za.a_2.a_3 builder = new za.a_2.a_3();
        builder.a = dramaCv.getCvinfo().getIcon();
        builder.c = R.drawable.comment_avatar;
        builder.d = R.drawable.comment_avatar;
        builder.e = true;
        builder.b = (ImageView) helper.getView(R.id.avatar);
        imageLoader.a(mContext, new za.a_2(builder));
    }
}
