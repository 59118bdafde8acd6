/*
 * Shows one period's user reward ranking for a drama in a pull-to-refresh list, with the top entry
 * bound as a header. The drama and period come from the arguments set by the nested factory.
 * loadRewardRank fetches the ranking on the IO scheduler and hands the result to updateRankList on
 * the main thread. updateRankList fills the adapter, then posts the response's user status,
 * stamped with this fragment's period, under "reward_rank_update". A resume, a pull to refresh or
 * a "reward_update" event triggers a reload.
 */
package jp.tortetor.app.mvp.ui.fragment.reward

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiService as MimiApi
import com.jess.arms.mvp.IPresenter
import g2.UserRewardDetailBinding
import prefs.KeyValueStore
import app.ui.recycler.RewardAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import jp.tortetor.app.mvp.model.entity.DramaInfo
import jp.tortetor.app.mvp.model.entity.UserRewardInfo
import jp.tortetor.app.mvp.model.entity.UserRewardRank
import app.base.BaseLifecycleFragment
import app.view.ViewLookup as Views
import app.component.AppComponent
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import app.core.AppGlobals as AppHolder
import com.jess.arms.utils.RxLifecycleUtils as LifecycleTransformers

class UserRewardDetailFragment : BaseLifecycleFragment<IPresenter>() {
    companion object {
        val FACTORY = UserRewardDetailFactory()

        /**
         * A non-empty list puts entry 0 in the header and the rest in the rows. For example, 5
         * entries give a header plus 4 rows, and removing entry 0 shortens info.data itself to 4.
         * A null info (the error path), null data or an empty list drops the header, clears the
         * rows and shows the empty view. Without an adapter the list is left alone, but the status
         * is still posted.
         */
        fun updateRankList(sf: UserRewardDetailFragment, info: UserRewardRank?) {
            sf.adapter?.let { adapter ->
                val data = info?.data
                if (data != null && data.size != 0) {
                    // The first entry is shown in the header, the rest fill the list.
                    adapter.headerLayout?.removeAllViews()
                    adapter.topReward = data[0]
                    adapter.bindTopReward()
                    data.removeAt(0)
                    @Suppress("UNCHECKED_CAST")
                    adapter.rewardList = adapter.data as MutableList<UserRewardInfo>
                    adapter.rewardList.clear()
                    adapter.rewardList.addAll(data)
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.removeHeaderView(adapter.rewardView)
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    adapter.setEmptyView(adapter.emptyView)
                }
            }
            // period is overwritten with this fragment's period so the tab fragment can file the
            // status under the right page.
            info?.userStatus?.run {
                period = sf.period
                EventBus.getDefault().post(this, "reward_rank_update")
            }
        }
    }

    var binding: UserRewardDetailBinding? = null
    var drama: DramaInfo? = null
    var adapter: RewardAdapter? = null
    var period = 0
    /**
     * Starts false, so the first resume always reloads: a logged-out user passes the second test,
     * and a logged-in state differs from false.
     */
    var wasLoggedIn = false

    /**
     * The Boolean is ignored; any event under this tag reloads, once drama is set.
     */
    @Subscriber(tag = "reward_update")
    private fun updateReward(updated: Boolean) {
        drama?.let {
            loadRewardRank(it.id, period)
        }
    }

    override fun onResume() {
        super.onResume()
        val loggedIn = KeyValueStore.getBoolean("is_login")
        // Reloads on every resume while logged out, and only on a change while logged in. For
        // example, after logging in the first resume flips false to true and reloads, and later
        // resumes skip.
        if (wasLoggedIn != loggedIn || loggedIn == false) {
            wasLoggedIn = loggedIn
            drama?.let {
                loadRewardRank(it.id, period)
            }
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
    }

    override fun getLayoutId(): Int {
        return 2131427424
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            drama = args.getParcelable<DramaInfo>("arg-drama-info")
            period = args.getInt("arg-user-reward-period")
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // id follows the lookup in progress so the exception names the first missing view.
        var id = 2131231277
        val refreshLayout = Views.findChildViewById(view, 2131231277) as SwipeRefreshLayout?
        if (refreshLayout != null) {
            id = 2131231299
            val recyclerView = Views.findChildViewById(view, 2131231299) as RecyclerView?
            if (recyclerView != null) {
                binding = UserRewardDetailBinding(view as LinearLayout, refreshLayout, recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(mActivity)
                recyclerView.adapter = RewardAdapter(mActivity, Collections.emptyList<UserRewardInfo>()).also {
                    this@UserRewardDetailFragment.adapter = it
                }

                refreshLayout.setOnRefreshListener {
                    drama?.let {
                        loadRewardRank(it.id, period)
                    }
                }
                return
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("CheckResult")
    fun loadRewardRank(dramaId: Int, period: Int) {
        AppHolder.instance.repositoryManager().obtainRetrofitService(MimiApi::class.java)
            .getUserRewardRank(dramaId, period).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).compose(LifecycleTransformers.bindToLifecycle(this)).subscribe({
                (binding?.refreshLayout as SwipeRefreshLayout?)?.run {
                    isRefreshing = false
                }
                if (it.isSuccess) {
                    updateRankList(this, it.info)
                }
            }, {
                (binding?.refreshLayout as SwipeRefreshLayout?)?.run {
                    isRefreshing = false
                }
                updateRankList(this, null)
            })
    }

    class UserRewardDetailFactory {
        fun newInstance(drama: DramaInfo, period: Int): UserRewardDetailFragment {
            val sf = UserRewardDetailFragment()
            val a = Bundle()
            a.putParcelable("arg-drama-info", drama)
            a.putInt("arg-user-reward-period", period)
            sf.arguments = a
            return sf
        }
    }
}
