/*
 * Shows a drama's reward totals and a row of up to three rewarding users' avatars, and opens
 * reward screens on taps. Init inflates reward_view, collects its children into a RewardBinding
 * and attaches click handlers that read rewardId and dramaInfo when tapped. fetchData loads
 * RewardInfo for rewardId on an IO thread and hands the result to updateViews on the main thread,
 * which rebuilds both texts and the avatar row from rewardInfo. If detaching cuts off a running
 * request, fetchPending records it and the next attach starts the request again. Callers set
 * rewardId (or its alias dramaId) before fetching; until data arrives the view shows the no-reward
 * texts.
 */
package jp.tortetor.app.mvp.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import api.ApiService
import app.core.AppGlobals as AppComponent
import com.allen.library.CircleImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.util.TextFormat
import app.view.ViewLookup.findChildViewById
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.tortetor.app.R
import jp.tortetor.app.mvp.model.entity.DramaInfo
import jp.tortetor.app.mvp.model.entity.RewardInfo
import jp.tortetor.app.mvp.ui.activity.RewardRankingActivity
import jp.tortetor.app.mvp.ui.dialog.RewardExplainDialog
import jp.tortetor.core.util.dpToPx
import viewbinding.RewardBinding
import android.os.Bundle
import dialog.RewardDialogFragment

class RewardView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    companion object {
        /**
         * Used both as a layout direction, where 0 is View.LAYOUT_DIRECTION_LTR, and as the child
         * index for inserting avatars.
         */
        const val ZERO_VALUE = 0
    }
    /**
     * Id sent to getRewardInfo. While it is null, fetchData, the explain-dialog tap and the
     * ranking tap do nothing; a value of 0 also stops fetchData.
     */
    @JvmField var rewardId: Long? = null
    /**
     * Last loaded result; it stays null until a fetch returns a non-null info, and updateViews
     * draws the empty texts while it is null.
     */
    var rewardInfo: RewardInfo? = null
    /**
     * Taps on the avatar row and the reward area are ignored while this is null.
     */
    var dramaInfo: DramaInfo? = null

    /**
     * Assigned once at the end of init; updateViews does nothing while it is null.
     */
    var binding: RewardBinding? = null

    /**
     * Request in flight; it is disposed when a new fetch starts or the view detaches, so only the
     * latest response reaches updateViews.
     */
    private var fetchDisposable: Disposable? = null
    /**
     * True only when a detach disposed a request that had not finished yet.
     */
    private var fetchPending = false

    /** The drama whose rewards are shown: the id the reward info is loaded for. */
    var dramaId: Long?
        get() = rewardId
        set(value) { rewardId = value }

    /**
     * Redraws from the current rewardInfo without any network call.
     */
    fun render() = updateViews()

    fun reload() = fetchData()
    init {
        @SuppressLint("InflateParams")
        val view = LayoutInflater.from(context).inflate(R.layout.reward_view, this, false)
        addView(view)

        // Look up every required child view; the id of the first missing one is reported
        val newBinding = run {
            // Example: if rewardLayout is absent, missingId already holds R.id.rewardLayout when
            // the chain falls through, so the exception names that id.
            var missingId = R.id.oneWeekRewardNumView
            val oneWeekRewardNumView = findChildViewById(view, missingId) as TextView?
            if (oneWeekRewardNumView != null) {
                missingId = R.id.rewardAvatarAndNumLayout
                val rewardAvatarAndNumLayout = findChildViewById(view, missingId) as ConstraintLayout?
                if (rewardAvatarAndNumLayout != null) {
                    missingId = R.id.rewardLayout
                    val rewardLayout = findChildViewById(view, missingId) as RelativeLayout?
                    if (rewardLayout != null) {
                        missingId = R.id.rewardNumView
                        val rewardNumView = findChildViewById(view, missingId) as TextView?
                        if (rewardNumView != null) {
                            missingId = R.id.avatarLayout
                            val avatarLayout = findChildViewById(view, missingId) as LinearLayoutCompat?
                            if (avatarLayout != null) {
                                missingId = R.id.applyFont
                                val applyFont = findChildViewById(view, missingId) as TextView?
                                if (applyFont != null) {
                                    missingId = R.id.rewardRankingView
                                    val rewardRankingView = findChildViewById(view, missingId) as TextView?
                                    if (rewardRankingView != null) {
                                        val root = view as RelativeLayout
                                        return@run RewardBinding(root, oneWeekRewardNumView, rewardAvatarAndNumLayout,
                                            rewardLayout, rewardNumView, avatarLayout, applyFont, rewardRankingView, root)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        }

        newBinding.apply {
            // The dialog is shown through the host's fragment manager, so the context must be an
            // AppCompatActivity or the cast throws.
            applyFont.setOnClickListener {
                rewardId?.let {
                    RewardExplainDialog().show((context as AppCompatActivity).supportFragmentManager, RewardExplainDialog.RewardExplainDialogTAG)
                }
            }

            rewardAvatarAndNumLayout.setOnClickListener {
                dramaInfo?.let { info ->
                    RewardRankingActivity.startWithDrama(context, info)
                }
            }

            rewardRankingView.setOnClickListener {
                rewardId?.let { it1 ->
                    RewardRankingActivity.startWithReward(context, it1)
                }
            }

            // The reward area opens the reward dialog for this drama once `dramaInfo` is set.
            rewardLayout.setOnClickListener {
                // The drama is passed to the dialog as a parcelable under the key "dramaInfo".
                dramaInfo?.let { info ->
                    RewardDialogFragment().apply { arguments = Bundle().apply { putParcelable("dramaInfo", info) } }
                        .show((context as AppCompatActivity).supportFragmentManager, "RewardDialogFragment")
                }
            }
        }
        binding = newBinding
        // rewardInfo is still null here, so the first draw shows both no-reward texts and an empty
        // avatar row.
        updateViews()
    }

    @SuppressLint("CheckResult")
    fun fetchData() {
        rewardId?.let {
            // An id of 0 is treated as having nothing to load.
            if (it == 0L) return
            fetchDisposable?.dispose()
            fetchDisposable = AppComponent.instance.repositoryManager().obtainRetrofitService(ApiService::class.java)
                .getRewardInfo(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    result?.info?.also { info ->
                        rewardInfo = info
                        // A null result or a null info leaves the view unchanged; errors are only
                        // printed.
                        updateViews()
                    }
                }, { error -> error.printStackTrace() })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (fetchPending) {
            fetchPending = false
            // Uses whatever rewardId holds at attach time, which may differ from the id of the
            // cancelled request.
            fetchData()
        }
    }

    override fun onDetachedFromWindow() {
        fetchDisposable?.let { d ->
            if (!d.isDisposed) {
                d.dispose()
                // A request that had already completed is not retried on the next attach.
                fetchPending = true
            }
        }
        fetchDisposable = null
        super.onDetachedFromWindow()
    }

    fun updateViews() {
        binding?.apply {
            // The "has rewarded" text needs a loaded rewardInfo with a rewardNum other than 0; a
            // missing count is formatted as 0.
            rewardNumView.text = if (rewardInfo != null && rewardInfo?.rewardNum != 0) resources.getString(R.string.drama_detail_has_rewarded, TextFormat.formatCountWithUnit(rewardInfo?.rewardNum ?: 0, resources.getString(R.string.total_usd)) ) else resources.getString(R.string.drama_detail_no_reward)
            // Chosen by the same total rewardNum test as the line above, but it formats
            // oneWeekRewardNum.
            oneWeekRewardNumView.text = if (rewardInfo != null && rewardInfo?.rewardNum != 0)  resources.getString(R.string.drama_detail_has_rewarded_one_week, TextFormat.formatCountWithUnit(rewardInfo?.oneWeekRewardNum ?: 0, resources.getString(R.string.total_usd))) else resources.getString(R.string.drama_detail_no_reward_one_week)
            // Clearing first keeps repeated calls from stacking avatars.
            avatarLayout.removeAllViews()

            val rewardUsers = rewardInfo?.rewardUsers
            // A null list and an empty list end up with the same direction and start/end constraints.
            // Only a non-empty list switches to RTL.
            if (rewardUsers == null) {
                avatarLayout.layoutDirection = ZERO_VALUE
                (avatarLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    leftMargin = 5.dpToPx()
                    // In ConstraintLayout params, 0 is the parent id and -1 means unset, so the
                    // row is anchored to the parent's start.
                    startToStart = 0
                    endToEnd = -1
                    avatarLayout.layoutParams = this
                }
            } else {
                avatarLayout.layoutDirection = if (rewardUsers.isEmpty()) ZERO_VALUE else View.LAYOUT_DIRECTION_RTL
                (avatarLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    leftMargin = 5.dpToPx()
                    startToStart = if (rewardUsers.isEmpty()) 0 else -1
                    // A non-empty list moves the anchor from the parent's start to the parent's
                    // end.
                    endToEnd = if (rewardUsers.isEmpty()) -1 else 0
                    avatarLayout.layoutParams = this
                }
                val requestOptions = RequestOptions().circleCrop()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)

                var i = 0
                // At most three avatars are drawn; with five users only indexes 0, 1 and 2 are
                // used.
                while (i < 3 && i < rewardUsers.size) {
                    val first = i == 0
                    val user = rewardUsers[i]
                    val imageView = CircleImageView(context).apply { id = R.id.rewardUserAvatar }
                    imageView.setBorderWidth(1.dpToPx())
                    imageView.setBorderColor(resources.getColor(R.color.avatar_border))
                    val avatarViewParams = LinearLayoutCompat.LayoutParams(20.dpToPx(), 20.dpToPx())
                    // Each avatar is 20dp wide. After the first one, each gets a margin of -7dp,
                    // so it overlaps its neighbour by 7dp.
                    avatarViewParams.leftMargin = if (first) 5.dpToPx() else (-7).dpToPx()
                    // Inserting at index 0 reverses the child order: after three users the
                    // children are user 2, user 1, user 0.
                    avatarLayout.addView(imageView, ZERO_VALUE)
                    imageView.layoutParams = avatarViewParams
                    context?.let { ctx ->
                        Glide.with(ctx)
                            .load(user.avatar)
                            .apply(requestOptions)
                            .into(imageView)
                    }
                    i++
                }
            }
        }
    }
}
