package app.ui.holder

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.allen.library.CircleImageView
import com.flyco.tablayout.SlidingTabLayout

/**
 * The views of the reward ranking screen (layout 2131427407), in the order UserRewardTabFragment
 * binds them.
 */
class RewardTabBinding(
    @JvmField val exchangeButton: TextView,
    @JvmField val levelUpText: TextView,
    @JvmField val coinText: TextView,
    @JvmField val infoText: TextView,
    @JvmField val loginLayout: RelativeLayout,
    @JvmField val backButton: ImageView,
    @JvmField val viewPager: ViewPager,
    @JvmField val titleText: AppCompatTextView,
    @JvmField val userLayout: ConstraintLayout,
    @JvmField val rankText: TextView,
    @JvmField val tabLayout: SlidingTabLayout,
    @JvmField val avatarImage: CircleImageView,
)
