package g2

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The views of a reward ranking page (R.layout.fragment_user_reward_detail): the refreshable ranking list.
 */
class UserRewardDetailBinding(
    @JvmField val root: LinearLayout,
    @JvmField val refreshLayout: SwipeRefreshLayout,
    @JvmField val recyclerView: RecyclerView,
)
