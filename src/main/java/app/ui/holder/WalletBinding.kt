package app.ui.holder

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.shape.ShapeRelativeLayout

/**
 * The wallet screen's views (layout 2131427426), in the order WalletFragment binds them.
 */
class WalletBinding(
    @JvmField val root: LinearLayout,
    @JvmField val tipViews: TipViews,
    @JvmField val closeButton: ImageView,
    @JvmField val chargeLayout: ShapeRelativeLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val helpButton: TextView,
    @JvmField val titleText: TextView,
    @JvmField val historyText: TextView,
    @JvmField val tradeLawText: TextView,
    @JvmField val balanceText: TextView,
    @JvmField val hintText: TextView,
    @JvmField val priceText: TextView,
)
