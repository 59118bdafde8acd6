package g2

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The views of a reward ranking page (layout 2131427424): the refreshable ranking list.
 */
class PlayerControls(
    @JvmField val root: LinearLayout,
    @JvmField val refreshLayout: SwipeRefreshLayout,
    @JvmField val recyclerView: RecyclerView,
)
