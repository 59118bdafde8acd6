package app.ui.recycler;

import com.allen.library.shape.ShapeRelativeLayout;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.WalletItem;

public final class WalletAdapter extends p2.b_2 {
    
    /**
     * Position 0 starts selected. Each bind compares it with the holder's e().
     */
    public int selectedPosition = 0;
    
    public WalletAdapter(List<WalletItem> data) {
        super(R.layout.item_wallet, data);
    }
    
    @Override
    public void m(p2.e_2 helper, Object item) {
        WalletItem info = (WalletItem) item;
        ShapeRelativeLayout relativeLayout =
                (ShapeRelativeLayout) helper.y(R.id.box);
        // The border color is updated only when a shape builder exists; d is set before
        // c(relativeLayout) is called.
        if (relativeLayout.getShapeBuilder() != null) {
            p1.b_2 shapeBuilder = relativeLayout.getShapeBuilder();
            shapeBuilder.d = F.getResources()
                    .getColor(helper.e() == selectedPosition ?
                            R.color.color_text_light_blue :
                            R.color.color_bg_light_gray);
            shapeBuilder.c(relativeLayout);
        }
        // Both texts use the same position test, even when there is no shape builder.
        helper.y(R.id.coinText).setSelected(helper.e() == selectedPosition);
        helper.y(R.id.priceText).setSelected(helper.e() == selectedPosition);
        
        helper.B(R.id.coinText, String.valueOf(info.getNum()));
        // The price gets a yen prefix; 120 shows as "¥ 120".
        helper.B(R.id.priceText, String.format("¥ %s", info.getPrice()));
    }
}
