package databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The views of a finance history page (layout content_finance_history).
 */
class FragmentFinanceHistoryBinding(
    @JvmField val root: FrameLayout,
    @JvmField val emptyView: TextView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
)
