/*
 * Two static helpers start it, each putting a single extra in the intent. onCreate builds a bare
 * FrameLayout container and passes the whole extras bundle to UserRewardTabFragment as its
 * arguments.
 */
package jp.tortetor.app.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import jp.tortetor.app.R
import jp.tortetor.app.mvp.model.entity.DramaInfo
import jp.tortetor.app.mvp.ui.fragment.reward.UserRewardTabFragment

/**
 * Hosts a drama's reward ranking (UserRewardTabFragment), given the drama ("arg-drama-info") or
 * only its id ("arg-drama-id"); the ranking's back button finishes this activity.
 */
class RewardRankingActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun startWithDrama(context: Context, drama: DramaInfo) {
            context.startActivity(Intent(context, RewardRankingActivity::class.java).putExtra("arg-drama-info", drama))
        }

        @JvmStatic
        fun startWithReward(context: Context, dramaId: Long) {
            context.startActivity(Intent(context, RewardRankingActivity::class.java).putExtra("arg-drama-id", dramaId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the add transaction and the fragment manager use this id to place the fragment
        // again after recreation.
        val container = FrameLayout(this).apply { id = R.id.reward_ranking_container }
        setContentView(container)
        // After recreation the fragment manager restores the fragment itself; adding another here
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = UserRewardTabFragment()
            // An intent without extras still gives the fragment an empty, non-null Bundle.
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().add(container.id, fragment).commit()
        }
    }
}
