package viewbinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the reward area (layout reward_view), in the order RewardView binds them; the root
 * is given twice, as itself and as the layout holder.
 */
class RewardBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val oneWeekRewardNumView: TextView,
    @JvmField val rewardAvatarAndNumLayout: ConstraintLayout,
    @JvmField val rewardLayout: RelativeLayout,
    @JvmField val rewardNumView: TextView,
    @JvmField val avatarLayout: LinearLayoutCompat,
    @JvmField val applyFont: TextView,
    @JvmField val rewardRankingView: TextView,
    @JvmField val layout: RelativeLayout,
)
