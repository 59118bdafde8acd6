package app.ui.recycler;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.DramaInfo;

public final class DramaAdapter extends p2.b_2 {
    
    public DramaAdapter(List<DramaInfo> data) {
        super(R.layout.item_drama, data);
    }
    
    @Override
    public void m(p2.e_2 helper, Object item) {
        DramaInfo book = (DramaInfo) item;
        
        // Glide loads the cover asynchronously. The name below is set right away, independent of
        // whether the image load succeeds.
        Glide.f(F).q(book.getCover())
                .o(R.drawable.recommend_icon_placeholder)
                .i(R.drawable.recommend_icon_placeholder)
                .H((ImageView) helper.y(R.id.albumImage));
        
        helper.B(R.id.albumName, book.getName());
    }
}
