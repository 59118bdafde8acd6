/*
 * Hosts a three-page pager of ranking lists for one drama, one UserRewardDetailFragment per period
 * 1 to 3, above a bottom panel with the signed-in user's rank, coins and progress text. onCreate
 * reads the drama or its id, and onViewCreated collects the views into the binding.
 * onActivityCreated wires the buttons and builds the pager, fetching the drama by id first when it
 * was not passed in. Each detail page posts its user status on the event bus. updateBottom caches
 * that status by page index and redraws the panel only for the page on screen, and page changes
 * redraw from the cache.
 */
package jp.tortetor.app.mvp.ui.fragment.reward

import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import api.ApiService as MimiApi
import com.allen.library.CircleImageView
import com.bumptech.glide.Glide
import com.flyco.tablayout.SlidingTabLayout
import com.jess.arms.mvp.IPresenter
import prefs.KeyValueStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tortetor.app.MiMiApplication
import jp.tortetor.app.mvp.model.entity.DramaInfo
import jp.tortetor.app.mvp.model.entity.UserRewardState
import app.base.BaseLifecycleFragment
import app.view.ViewLookup as Views
import app.logging.LogUtils
import app.component.AppComponent
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import app.core.AppGlobals as AppHolder
import app.ui.holder.RewardTabBinding
import app.util.TextFormat
import com.jess.arms.utils.RxLifecycleUtils as LifecycleTransformers

class UserRewardTabFragment : BaseLifecycleFragment<IPresenter>() {
    companion object

    var binding: RewardTabBinding? = null
    /**
     * One detail fragment per period, at index period - 1; null until setupPager runs.
     */
    var fragments: Array<UserRewardDetailFragment>? = null
    var drama: DramaInfo? = null
    /**
     * Pager position of the visible page; updateBottom compares it with period - 1.
     */
    var currentPage = 0
    var dramaId = 0L
    /**
     * One title per page; its size also sets the page count and the off-screen limit.
     */
    val tabTitles = arrayOf(
        2131755134,
        2131755252,
        2131755368,
    )
    /**
     * Latest status per page index (period - 1), so switching pages can redraw the panel without
     * waiting for a reload.
     */
    val stateByPeriod = mutableMapOf<Int, UserRewardState>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // dramaId is used only when no DramaInfo was passed; a missing or wrong-typed parcelable
        // leaves drama null.
        arguments?.let {
            dramaId = it.getLong("arg-drama-id")
            val parcelable = it.getParcelable<Parcelable>("arg-drama-info")
            drama = parcelable as? DramaInfo
        }

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
    }

    override fun getLayoutId(): Int {
        return 2131427407
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each required view is looked up in turn, with id set first, so the exception at the end
        // names the first missing one. On success all twelve views go into the binding and the
        // method returns.
        var id = 2131230995
        val exchangeButton = Views.findChildViewById(view, 2131230995) as TextView?
        if (exchangeButton != null) {
            id = 2131231140
            val levelUpText = Views.findChildViewById(view, 2131231140) as TextView?
            if (levelUpText != null) {
                id = 2131231141
                val coinText = Views.findChildViewById(view, 2131231141) as TextView?
                if (coinText != null) {
                    id = 2131231156
                    val infoText = Views.findChildViewById(view, 2131231156) as TextView?
                    if (infoText != null) {
                        id = 2131231157
                        val loginLayout = Views.findChildViewById(view, 2131231157) as RelativeLayout?
                        if (loginLayout != null) {
                            id = 2131231230
                            val backButton = Views.findChildViewById(view, 2131231230) as ImageView?
                            if (backButton != null) {
                                id = 2131231231
                                val viewPager = Views.findChildViewById(view, 2131231231) as ViewPager?
                                if (viewPager != null) {
                                    id = 2131231232
                                    val titleText = Views.findChildViewById(view, 2131231232) as AppCompatTextView?
                                    if (titleText != null) {
                                        id = 2131231270
                                        val userLayout = Views.findChildViewById(view, 2131231270) as ConstraintLayout?
                                        if (userLayout != null) {
                                            id = 2131231271
                                            val rankText = Views.findChildViewById(view, 2131231271) as TextView?
                                            if (rankText != null) {
                                                id = 2131231395
                                                val tabLayout = Views.findChildViewById(view, 2131231395) as SlidingTabLayout?
                                                if (tabLayout != null) {
                                                    id = 2131231558
                                                    val avatarImage = Views.findChildViewById(view, 2131231558) as CircleImageView?
                                                    if (avatarImage != null) {
                                                        // The root view must be a LinearLayout.
                                                        view as LinearLayout
                                                        binding = RewardTabBinding(
                                                            exchangeButton, levelUpText, coinText, infoText,
                                                            loginLayout, backButton, viewPager, titleText,
                                                            userLayout, rankText, tabLayout, avatarImage
                                                        )
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onViewCreated, so binding is set unless that method threw.
        binding?.run {
            titleText.run {
                text = getString(2131755247)
            }
            backButton.setOnClickListener {
                requireActivity().finish()
            }
            infoText.setOnClickListener {
            }
            // Any exception while building or starting the exchange intent is dropped, so the tap
            // has no effect.
            exchangeButton.setOnClickListener {
                try {
                    startActivity(CoinExchangeActivity.newIntent(requireContext()))
                } catch (_: Exception) {
                }
            }

            // Logged-out users see the login panel from the start; for logged-in users the layout
            // stays as inflated until a status arrives.
            if (KeyValueStore.getBoolean("is_login") == false) {
                this.loginLayout.visibility = View.VISIBLE
                this.userLayout.visibility = View.GONE
            }
        }

        // Without a drama argument the detail is fetched by dramaId. The pager is built only if
        // the response carries a drama, and errors are only logged, leaving the pager without an
        // adapter.
        drama?.let {
            setupPager(it)
        } ?: run {
            AppHolder.instance.repositoryManager().obtainRetrofitService(MimiApi::class.java)
                .getEpisodesDetail(dramaId).subscribeOn(
                    Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread()).compose(LifecycleTransformers.bindToLifecycle(this)).subscribe({ info ->
                    info?.info?.drama?.let {
                        drama = it
                        setupPager(it)
                    }
                }, {
                    LogUtils.logError(it)
                })
        }
    }

    /**
     * Needs the drama, since each page is built with it. The fragments are created before the
     * adapter is set so getItem finds them. An offscreenPageLimit equal to the page count keeps
     * all three pages alive, while the adapter's behavior resumes only the selected page. A page's
     * first load, which starts in its onResume, therefore happens when that page becomes current.
     */
    fun setupPager(drama: DramaInfo) {
        fragments = UserRewardDetailFragment.FACTORY.run {
            arrayOf(
                this.newInstance(drama, 1), this.newInstance(drama, 2), this.newInstance(
                    drama, 3
                )
            )
        }

        binding?.run {
            this.viewPager.run {
                offscreenPageLimit = tabTitles.size
                adapter = RewardPagerAdapter(childFragmentManager)
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(i: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // Redraws the panel from the cache if this page's status has already arrived;
                    // otherwise the panel keeps the previous page's values until it does.
                    override fun onPageSelected(position: Int) {
                        currentPage = position

                        stateByPeriod[position]?.let {
                            updateBottom(it)
                        }
                    }
                })
            }
            this.tabLayout.setViewPager(this.viewPager)
        }

        // Calls the tab layout's non-public updateTabSelection by reflection with index 0, the
        // pager's initial page. If the method is missing or the call fails, nothing happens.
        binding?.tabLayout?.apply {
            try {
                val method = this::class.java.getDeclaredMethod(
                    "updateTabSelection", Int::class.javaPrimitiveType
                )
                method.isAccessible = true
                method.invoke(this, 0)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Receives the statuses posted by the detail pages. The status is always cached under period -
     * 1 but drawn only when that index is the current page. For example, a period 3 status that
     * arrives while page 0 is shown is stored at key 2 and drawn when the user switches to page 2.
     */
    @Subscriber(tag = "reward_rank_update")
    fun updateBottom(userRewardState: UserRewardState) {
        stateByPeriod[userRewardState.period - 1] = userRewardState

        if (currentPage != userRewardState.period - 1) {
            return
        }

        // Login is read again here rather than taken from the status, so a logged-out user sees
        // the login panel even when a status is cached.
        val isLogin = KeyValueStore.getBoolean("is_login")

        binding?.run {
            if (isLogin == false) {
                this.loginLayout.visibility = View.VISIBLE
                this.userLayout.visibility = View.GONE
            } else {
                this.loginLayout.visibility = View.GONE
                this.userLayout.visibility = View.VISIBLE

                // Position 0 is shown as a dash; any other value is printed as is.
                this.rankText.text = when (userRewardState.position) {
                    0 -> "-"
                    else -> userRewardState.position.toString()
                }

                // Coins above zero are formatted with a unit into an HTML template; zero or less
                // uses a fixed string.
                this.coinText.text = Html.fromHtml(
                    if (userRewardState.coin > 0) {
                        String.format(
                            getString(
                                2131755389, TextFormat.formatCountWithUnit(
                                    userRewardState.coin,
                                    getString(2131755396),
                                )
                            )
                        )
                    } else {
                        getString(2131755388)
                    }
                )

                // Hidden only when coin is exactly 0, so a negative coin still shows the text.
                this.levelUpText.visibility =
                    if (userRewardState.coin != 0) View.VISIBLE else View.GONE

                // Three cases: first place gets a fixed text, while any position above 1 and any
                // position of 0 or lower each fill their own template with coinGap plus a unit.
                this.levelUpText.text = Html.fromHtml(
                    when (userRewardState.position) {
                        1 -> {
                            // 1位
                            getString(2131755237)
                        }

                        else -> {
                            getString(
                                when {
                                    userRewardState.position > 1 -> {
                                        // 2位以下
                                        2131755359
                                    }
                                    else -> {
                                        // 0位(圏外)
                                        2131755328
                                    }
                                }, TextFormat.formatCountWithUnit(
                                    userRewardState.coinGap,
                                    getString(2131755396),
                                )
                            )
                        }
                    }
                )

                // The avatar is loaded only when a current user exists; otherwise the image keeps
                // what it showed before.
                val user = MiMiApplication.getCurrentUser()
                user?.let {
                    Glide.with(mActivity).load(user.iconUrl).into(this.avatarImage)
                }
            }
        }
    }

    /**
     * Inner, so it can read tabTitles and fragments from the enclosing fragment.
     */
    inner class RewardPagerAdapter(
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return getString(tabTitles[position])
        }

        override fun getItem(position: Int): Fragment {
            // Falls back to an empty Fragment while fragments is null, although setupPager assigns
            // fragments before it creates this adapter.
            return fragments?.get(position) ?: Fragment()
        }
    }
}
