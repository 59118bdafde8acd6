/*
 * Binds wallet top-up choices that show a coin count and a yen price. The row whose layout
 * position equals selectedPosition gets a light blue border and selected text state, and every
 * other row gets a light gray border.
 */
package app.ui.recycler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.allen.library.helper.ShapeBuilder;
import com.allen.library.shape.ShapeRelativeLayout;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.WalletItem;

public final class WalletAdapter extends BaseQuickAdapter {
    
    /**
     * Position 0 starts selected. Each bind compares it with the holder's layout position.
     */
    public int selectedPosition = 0;
    
    public WalletAdapter(List<WalletItem> data) {
        super(R.layout.item_wallet, data);
    }
    
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        WalletItem info = (WalletItem) item;
        ShapeRelativeLayout relativeLayout =
                (ShapeRelativeLayout) helper.getView(R.id.box);
        // The border color is updated only when a shape builder exists; the stroke colour is set
        // before into(relativeLayout) is called.
        if (relativeLayout.getShapeBuilder() != null) {
            ShapeBuilder shapeBuilder = relativeLayout.getShapeBuilder();
            // The stroke is light blue for the selected row and light gray otherwise, so each bind
            // sets a colour either way.
            shapeBuilder.setShapeStrokeColor(mContext.getResources()
                    .getColor(helper.getLayoutPosition() == selectedPosition ?
                            R.color.color_text_light_blue :
                            R.color.color_bg_light_gray));
            shapeBuilder.into(relativeLayout);
        }
        // Both texts take the selected state so their own styling can mark the chosen row; a
        // change to selectedPosition shows only once rows are rebound.
        helper.getView(R.id.coinText).setSelected(helper.getLayoutPosition() == selectedPosition);
        helper.getView(R.id.priceText).setSelected(helper.getLayoutPosition() == selectedPosition);
        
        helper.setText(R.id.coinText, String.valueOf(info.getNum()));
        // The price follows a yen sign and a space, so a price of 120 shows as "¥ 120".
        helper.setText(R.id.priceText, String.format("¥ %s", info.getPrice()));
    }
}
