/*
 * Drives the now-playing screen: a player area with danmaku overlay and timed pictures, plus the
 * drama's episodes, seasons, cast, reward panel and comments. setupFragmentComponent builds the
 * presenter and adapters from memoizing providers. onViewCreated binds the layout into holder
 * objects or throws, and initViews sets up both view models, sends list commands to the music
 * service and wires the adapters and listeners. onLazyInit then subscribes to LiveData from the
 * view models, while the presenter pushes results back through the SoundView methods and EventBus
 * posts reach the @Subscriber methods. The adapters are lateinit, so setupFragmentComponent must
 * run before initViews or any callback that touches them.
 */
package jp.tortetor.app.mvp.ui.fragment

import dagger.internal.InstanceFactory

import dagger.internal.DoubleCheck

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import master.flame.danmaku.danmaku.loader.android.BiliDanmakuLoader
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.library.shape.ShapeLinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson

import subscriber.DanmakuSendSubscriber
import subscriber.FollowSubscriber
import app.mvp.subscriber.NowPlayingPresenterFactory

import app.ui.recycler.CommentAdapter
import app.ui.recycler.CvAdapter
import app.ui.recycler.DispatchClickListener
import app.ui.recycler.DramaView
import adapter.SeasonsAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.InputStream
import java.lang.ref.WeakReference

import jp.tortetor.app.R
import jp.tortetor.app.mvp.model.entity.DramaCv
import jp.tortetor.app.mvp.model.entity.EpisodesDetail
import jp.tortetor.app.mvp.model.entity.LikeStatus
import jp.tortetor.app.mvp.model.entity.SoundComment
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter
import jp.tortetor.app.mvp.ui.widget.DramaInfoView
import jp.tortetor.app.mvp.ui.widget.DurationSeekBar
import jp.tortetor.app.mvp.ui.widget.ExpandableTextView
import jp.tortetor.app.mvp.ui.widget.FrontCoverView
import jp.tortetor.app.mvp.ui.widget.MimiPlayerView
import jp.tortetor.app.mvp.ui.widget.PlayButton
import jp.tortetor.app.mvp.ui.widget.RewardView
import jp.tortetor.app.mvp.ui.widget.ScrollTextView
import jp.tortetor.app.mvp.viewmodels.MainActivityViewModel
import jp.tortetor.app.player.danmaku.DanmakuSettingsEntity
import jp.tortetor.app.player.danmaku.SDanmakuView
import jp.tortetor.music.common.MusicServiceConnection
import jp.tortetor.music.data.entity.MusicPic
import jp.tortetor.music.media.MusicService

import app.ui.NowPlayingBackHandler
import app.ui.DanmakuSettingsFragment
import app.ui.DramaDetailFragment
import app.ui.LoadMoreListener
import app.ui.NowPlayingClickListener
import app.ui.NowPlayingItemListener
import app.ui.NowPlayingObserver
import app.ui.PlayerControlListener
import app.ui.PlayerObserver
import app.ui.SeekBarListener

import master.flame.danmaku.danmaku.loader.IllegalDataException
import master.flame.danmaku.danmaku.model.android.DanmakuContext

import me.jessyan.autosize.utils.AutoSizeUtils

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import app.binding.PlayerControls
import app.mvp.contract.SoundView
import app.component.AppComponent
import app.di.AppManagerProvider
import app.di.ApplicationProvider
import app.di.GsonProvider
import app.di.ImageLoaderProvider
import app.di.RepositoryManagerProvider
import app.di.RxErrorHandlerProvider
import app.model.ModelFactory
import app.provider.WrappedListSupplierF as CommentAdapterFactory
import app.provider.WrappedListSupplierH as CvAdapterFactory
import app.provider.WrappedListSupplierI as EpisodeAdapterFactory
import app.provider.ArrayListSupplierA as SeasonListFactory
import factories.SwitchFactory
import factories.ViewSwitchFactory
import app.base.BaseLifecycleFragment
import app.ui.holder.ControlButtons
import app.ui.holder.NowPlayingViews as NowPlayingBinding
import app.ui.holder.PlayerViews
import app.playback.observers.NowPlayingViewModel
import utils.RecyclerConfig
import rx.RxTransformers as RxBinder
import listeners.BindingItemClickListener
import actions.BindingClickListener
import app.ui.loadmore.CustomLoadMoreView
import prefs.KeyValueStore
import androidx.core.content.ContextCompat
import ext.CommonExt
import app.core.AppGlobals as AppHolder
import app.util.TextFormat
import com.bumptech.glide.request.RequestOptions
import app.player.LayoutItem as DanmakuItem
import danmakusupport.DanmakuStuffer
import danmakusupport.DisplayRefreshRate
import danmakusupport.SoundDanmakuParser

class NowPlayingFragment : BaseLifecycleFragment<NowPlayingPresenter>(), SoundView {

    /**
     * Holds the previous, play, mode, playlist and next buttons. It is set in onViewCreated and
     * cleared in onDestroyView.
     */
    @JvmField
    var controlBar: ControlButtons? = null
    /**
     * Play button with its icon and loading bar. Its lifetime matches controlBar.
     */
    @JvmField
    var playBinding: PlayerControls? = null
    @JvmField
    var loaded: Boolean = false

    /** A new sound is loading (set on the play request, cleared when it plays). */
    @JvmField
    var soundLoading = false

    /** The seek bar is being dragged. */
    @JvmField
    var seeking = false

    /** Play/pause of the play button. */
    @JvmField
    val playToggle = NowPlayingBackHandler(this)

    /**
     * Assigned in initViews from the host activity's ViewModelProvider, so it is the instance
     * shared across that activity. Reading it before initViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainActivityViewModel: MainActivityViewModel
    /**
     * Scoped to this fragment and built for the sound id read from the arguments. It is first read
     * in onLazyInit.
     */
    lateinit var nowPlayingViewModel: NowPlayingViewModel

    /**
     * 每话数据
     */
    @JvmField
    var episodesDetail: EpisodesDetail? = null
    /** The sound needs paying for (its metadata's needPay). */
    @JvmField
    var soundNeedsPay: Boolean? = null

    /** How the player shows a new sound's cover (MimiPlayerView.COVER_STYLE_*). */
    @JvmField
    var coverStyle = MimiPlayerView.COVER_STYLE_FRONT

    /**
     * Refreshed on every comment page from the response's hasMore flag; it is false when the
     * comments block is absent.
     */
    @JvmField
    var hasMoreComments = false

    @JvmField
    var danmakuResyncPending = false
    @Volatile
    @JvmField
    var restartDanmakuOnPlay = true
    @Volatile
    @JvmField
    var clickEnabled = true
    @JvmField
    var showTimeLabels = false

    /**
     * 是否需要刷新数据
     */
    @JvmField
    var needsRefresh = true

    /**
     * Timed pictures for the sound, used together with currentPicIndex, currentPic and nextPicTime
     * by showMusicPic.
     */
    @JvmField
    var musicPics: List<MusicPic>? = null
    /**
     * Start time, in milliseconds, of the picture after the current one. showMusicPic updates it.
     */
    @JvmField
    var nextPicTime: Long = 0
    /**
     * Index into musicPics of currentPic. showMusicPic reads it but never advances it.
     */
    @JvmField
    var currentPicIndex = 0
    @JvmField
    var currentPic: MusicPic? = null
    /**
     * Becomes true once showMusicPic has reached the current picture's start time.
     */
    @JvmField
    var picShown = false

    /**
     * The lateinit adapters and layout managers below are all filled in setupFragmentComponent.
     */
    lateinit var mEpisodeItemAdapter: DramaView
    lateinit var mSeasonsItemAdapter: SeasonsAdapter
    lateinit var mEpisodeLayoutManager: LinearLayoutManager

    lateinit var mDramaCvItemAdapter: CvAdapter
    lateinit var mDramaCvLayoutManager: GridLayoutManager

    /**
     * The same instance is also handed to the presenter through the shared provider in
     * setupFragmentComponent.
     */
    lateinit var mCommentItemAdapter: CommentAdapter

    /**
     * Non-null only after onViewCreated has bound every required view, and reset in onDestroyView.
     * Every access null-checks it, so calls that arrive after the view is gone do nothing.
     */
    @JvmField
    var binding: NowPlayingBinding? = null
    @JvmField
    var playerBinding: PlayerViews? = null

    /**
     * Keeps the full cast list, while the cast adapter only ever shows the first four entries.
     */
    @JvmField
    var dramaCvs: List<DramaCv> = emptyList()

    /**
     * 当前音声id
     */
    @JvmField
    var soundId: String = "@empty@"

    /**
     * 初始音声id
     */
    @JvmField
    var initialSoundId: String = "@empty@"

    /**
     * Handles EventBus posts tagged "comment_deleted". It removes every loaded comment with that
     * id, duplicates included, and redraws the whole list. The cast assumes each adapter item is a
     * CommentInfo.
     */
    @Subscriber(tag = "comment_deleted")
    private fun onCommentDeleted(id: Int) {
        val adapter = mCommentItemAdapter
        adapter.data.removeAll { (it as jp.tortetor.app.mvp.model.entity.CommentInfo).id == id }
        adapter.notifyDataSetChanged()
    }

    /**
     * This subscriber has no tag, so it is matched by the DanmakuItem parameter type. It returns
     * silently when there is no presenter.
     */
    @Subscriber
    private fun onDanmakuSend(danmaku: DanmakuItem) {
        val presenter = mPresenter ?: return
        // Times go to the server in whole seconds. For example, a baseTime of 83500 ms becomes 83,
        // and the send time is the current epoch time divided by 1000.
        presenter.mModel.sendDanmaku(
            soundId.toInt(),
            danmaku.baseTime / 1000L,
            danmaku.text.toString(),
            danmaku.textSize.toInt(),
            System.currentTimeMillis() / 1000L
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxBinder.bindToView(presenter.mRootView))
            .subscribe(DanmakuSendSubscriber(presenter, presenter.mErrorHandler, danmaku))
    }

    /**
     * After an unlock, the service is told to refresh its pay status and the current sound is
     * requested again without toggling. needsRefresh is set so the screen data is reloaded.
     */
    @Subscriber(tag = "drama_unlock")
    private fun onDramaUnlocked(refreshPlayList: Boolean) {
        mainActivityViewModel.musicServiceConnection.sendCommand(
            "jp.tortetor.music.command.REFRESH_DATA_STATUS", null
        )
        mainActivityViewModel.togglePlay(soundId, false)
        needsRefresh = true
    }

    /**
     * Dispatches integer commands posted on EventBus. 100 opens the drama detail screen through a
     * "start_fragment" post, 101 toggles following the drama, and 102 opens the danmaku settings
     * dialog. Every other value is ignored.
     */
    @Subscriber
    private fun onExecuteCommand(command: Int) {
        when (command) {
            100 -> EventBus.getDefault().post(DramaDetailFragment.newInstance(episodesDetail), "start_fragment")
            101 -> {
                val views = binding
                if (views != null) {
                    val presenter = mPresenter
                    if (presenter != null) {
                        // The !! requires showSoundEpisode to have stored a detail before command
                        // 101 arrives.
                        val dramaId = episodesDetail!!.drama.id
                        // The request carries the opposite of the button's current state: an
                        // unselected button sends 1 and a selected one sends 0.
                        val status = if (!views.dramaInfoView.subscribeButton.isSelected) 1 else 0
                        presenter.mModel.followDrama(dramaId, status)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxBinder.bindToView(presenter.mRootView))
                            .subscribe(FollowSubscriber(presenter, presenter.mErrorHandler))
                    }
                }
            }
            102 -> {
                val views = binding
                if (views != null) {
                    val manager = fragmentManager
                    if (manager != null) {
                        val settingsFragment = DanmakuSettingsFragment()
                        // The dialog receives the danmaku view through a WeakReference, so it does
                        // not hold that view strongly once the fragment's view is destroyed.
                        settingsFragment.host = WeakReference(views.playerView.danmakuView)
                        settingsFragment.show(manager, DanmakuSettingsFragment::class.java.name)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * A null position is ignored. Otherwise playback seeks there when transport controls exist,
     * and the last-position tip is hidden by setting its alpha to zero.
     */
    @Subscriber(tag = "jump_last_position")
    private fun onJumpLastPosition(position: Long?) {
        if (position != null) {
            nowPlayingViewModel.transportControls?.seekTo(position)
            binding?.playerView?.let { it.lastPositionTip.alpha = 0F }
        }
    }

    /**
     * Registers the observers with this fragment as lifecycle owner, so updates stop when it is
     * not active. The same two observer classes are reused, with a different integer for each
     * source.
     */
    override fun onLazyInit(savedInstanceState: Bundle?) {
        super.onLazyInit(savedInstanceState)
        nowPlayingViewModel.playModeIcon.observe(this, PlayerObserver(this, 0))
        nowPlayingViewModel.playbackState.observe(this, NowPlayingObserver(this, 0))
        mainActivityViewModel.playRequest.observe(this, PlayerObserver(this, 1))
        mainActivityViewModel.progress.observe(this, NowPlayingObserver(this, 1))
        mainActivityViewModel.metadataEvent.observe(this, NowPlayingObserver(this, 2))
        // The stored position of a sound is offered once; its tip posts "jump_last_position".
        mainActivityViewModel.lastPositionEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { position -> binding?.playerView?.showLastPosition(position) }
        }
    }

    /**
     * Pauses danmaku drawing while the fragment is hidden. onVisible resumes it.
     */
    override fun onInvisible() {
        super.onInvisible()
        playerBinding?.danmakuView?.pause()
    }

    /**
     * Resumes the danmaku drawing that onInvisible paused.
     */
    override fun onVisible() {
        super.onVisible()
        playerBinding?.danmakuView?.resume()
        // A sound's metadata that came while another screen was on top is taken now.
        mainActivityViewModel.metadataEvent.value?.let { NowPlayingObserver(this, 2).onChanged(it) }
    }

    /**
     * Clears the comment box text and reloads page 1 of the current sound's comments, passing null
     * as the second argument.
     */
    override fun reloadComments() {
        binding?.commentBox?.text = getString(R.string.empty)
        mPresenter?.loadComments(soundId.toInt(), null, 1)
    }

    /**
     * Derives the new count from the text already shown rather than from the server. For example,
     * "12" becomes "13" on a like and "11" on an unlike. The text must parse as an Int, and
     * nothing happens when either argument is null.
     */
    override fun showCommentLike(status: LikeStatus?, tv: TextView?) {
        if (status != null && tv != null) {
            var currCount = tv.text.toString().toInt()
            currCount += if (status.isLikeStatus) 1 else -1
            tv.text = currCount.toString()
            tv.isSelected = status.isLikeStatus
        }
    }

    /**
     * Takes the total count from the pagination, or 0 when pagination is absent. Counts above 999
     * display as "999+": 1500 shows "999+" and 999 shows "999".
     */
    override fun showSoundComment(comment: SoundComment) {
        hasMoreComments = comment.comments?.isHasMore ?: false
        var currCount = 0
        val pagination =
            comment.comments?.pagination

        if (pagination != null) {
            currCount = pagination.allCount
        }

        val count: String = if (currCount > 999) "999+" else currCount.toString()
        binding?.commentCountText?.text = getString(R.string.comment_count, count)
    }

    /**
     * Puts a just-sent danmaku on screen at once. It is skipped when the view is gone.
     */
    override fun showSentDanmaku(danmaku: DanmakuItem) {
        val playerView = binding?.playerView ?: return
        playerView.sDanmakuView.addDanmaku(danmaku)
    }

    /**
     * Builds the dependency graph by hand. Each DoubleCheck.provider memoizes its factory, so
     * repeated get() calls return one instance.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        val repositoryManager = RepositoryManagerProvider(appComponent)
        val gson = GsonProvider(appComponent)
        val application = ApplicationProvider(appComponent)
        val modelProvider = DoubleCheck.provider(ModelFactory(repositoryManager, gson, application, 3))
        val viewFactory = InstanceFactory.create(this)
        val errorHandler = RxErrorHandlerProvider(appComponent)
        val imageLoader = ImageLoaderProvider(appComponent)
        val appManager = AppManagerProvider(appComponent)
        // This provider is handed both to the presenter factory and read below, so the presenter
        // and the fragment share one comment adapter.
        val commentAdapterProvider = DoubleCheck.provider(CommentAdapterFactory.InstanceHolder.INSTANCE)
        val presenterProvider = DoubleCheck.provider(
            NowPlayingPresenterFactory(
                modelProvider, viewFactory, errorHandler, application, imageLoader, appManager, commentAdapterProvider
            )
        )
        val episodeAdapterProvider = DoubleCheck.provider(EpisodeAdapterFactory.InstanceHolder.INSTANCE)
        val seasonListProvider = DoubleCheck.provider(SeasonListFactory.InstanceHolder.INSTANCE)
        val seasonsAdapterProvider = DoubleCheck.provider(SwitchFactory(seasonListProvider, 8))
        val episodeLayoutProvider = DoubleCheck.provider(ViewSwitchFactory(viewFactory, 10))
        val cvAdapterProvider = DoubleCheck.provider(CvAdapterFactory.InstanceHolder.INSTANCE)
        val cvLayoutProvider = DoubleCheck.provider(SwitchFactory(viewFactory, 7))
        // Assigning mPresenter stores the presenter in the base class through the property setter.
        mPresenter = presenterProvider.get() as NowPlayingPresenter
        mEpisodeItemAdapter = episodeAdapterProvider.get() as DramaView
        mSeasonsItemAdapter = seasonsAdapterProvider.get() as SeasonsAdapter
        mEpisodeLayoutManager = episodeLayoutProvider.get() as LinearLayoutManager
        mDramaCvItemAdapter = cvAdapterProvider.get() as CvAdapter
        mDramaCvLayoutManager = cvLayoutProvider.get() as GridLayoutManager
        mCommentItemAdapter = commentAdapterProvider.get() as CommentAdapter
    }

    /**
     * Reads the sound id from the "sound_id" argument, falling back to a fixed placeholder, and
     * keeps it both as the current and the initial id.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        val hostActivity = _mActivity
        val id = arguments?.getString("sound_id") ?: "@empty_media_id@"
        soundId = id
        initialSoundId = id
        val app = hostActivity!!.applicationContext
        val serviceConnection = MusicServiceConnection.getInstance(
            app,
            ComponentName(app, MusicService::class.java)
        )
        // 初始化activityViewModel
        val factoryActivity =
            MainActivityViewModel.MainActivityViewModelFactory(serviceConnection)
        // The activity-scoped model and the fragment-scoped one below both wrap a
        // MusicServiceConnection obtained through getInstance for the same service component.
        mainActivityViewModel =
            ViewModelProvider(
                hostActivity, factoryActivity
            ).get(
                MainActivityViewModel::class.java
            )
        // Mirrors the model into the nullable field that other classes read.
        mainViewModel = mainActivityViewModel

        // 初始化fragmentViewModel
        val mediaId = soundId
        val appContext = hostActivity.applicationContext!!
        val factory = NowPlayingViewModel.Factory(
            appContext as Application,
            mediaId,
            MusicServiceConnection.getInstance(
                appContext,
                ComponentName(appContext, MusicService::class.java)
            )
        )
        nowPlayingViewModel = ViewModelProvider(this, factory).get(
            NowPlayingViewModel::class.java
        )
        // The playlist is cleared before the sound is requested. The full episode list is sent
        // later by showSoundEpisode with REPLACE_LIST.
        mainActivityViewModel.musicServiceConnection.sendCommand(
            "jp.tortetor.music.command.CLEAR_LIST_ONLY", null
        )
        // 订阅activityViewModel数据
        mainActivityViewModel.togglePlay(soundId, false)
        // All view setup is skipped when binding is null.
        binding?.let { views ->
            // 初始化弹幕
            val playerView = views.playerView
            // The danmaku preference defaults to on. When it is off, the danmaku view is paused
            // before anything loads.
            val danmakuStatus = KeyValueStore.DefaultStore.instance.getBoolean("show_danmaku", true)
            playerView.danmakuSwitch.isSelected = danmakuStatus
            if (!danmakuStatus) playerView.sDanmakuView.pause()
            // Shows the progress text for position, duration and buffered all at zero until
            // playback reports real values.
            views.progressText.text = mPresenter?.formatProgress(0L, 0L, 0L, soundId)
            views.commentCountText.text = getString(R.string.comment_count, "0")
            val sortView = views.commentBox
            val strokeColor = ContextCompat.getColor(_mActivity, R.color.colorAccent)
            val solidColor = ContextCompat.getColor(_mActivity, R.color.colorTransparent)
            // Converts 17dp to pixels for the corner radius; at a density of 2.0 that gives 34px.
            // The result is a pill outline with a 1px accent stroke and a transparent fill.
            val radius = AutoSizeUtils.dp2px(_mActivity, 17f)
            val gd = GradientDrawable()
            gd.setStroke(1, strokeColor)
            gd.cornerRadius = radius.toFloat()
            gd.setColor(solidColor)
            sortView.background = gd

            // 初始化每期
            RecyclerConfig.configure(views.episodeList, mEpisodeLayoutManager)
            views.episodeList.adapter = mEpisodeItemAdapter
            // 初始化声优
            RecyclerConfig.configure(views.cvList, mDramaCvLayoutManager)
            views.cvList.adapter = mDramaCvItemAdapter
            // 初始化评论
            RecyclerConfig.configure(
                views.commentList,
                LinearLayoutManager(views.commentList.context, RecyclerView.VERTICAL, false)
            )
            // Must be set before the load-more listener is attached further down.
            mCommentItemAdapter.loadMoreView = CustomLoadMoreView(1)
            val commentAdapter = mCommentItemAdapter
            val commentList = views.commentList
            // The empty view is inflated against the list for its layout params but not attached
            // to it (attachToRoot false), since the adapter places it.
            commentAdapter.setEmptyView(
                LayoutInflater.from(commentList.context).inflate(R.layout.view_empty_default, commentList, false)
            )
            views.commentList.adapter = mCommentItemAdapter
            // 系列
            binding?.seasonList?.run {
                layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL, false
                )
                isLayoutFrozen = false
                adapter = mSeasonsItemAdapter
                isNestedScrollingEnabled = false
                // Season clicks use the same item listener class as comment child clicks below.
                mSeasonsItemAdapter.onItemClickListener = NowPlayingItemListener(this@NowPlayingFragment)
            }
        }

        // Wires the click handlers. The integer passed to each listener class tells the handlers
        // sharing that class apart.
        binding?.let { views ->
            views.toolBar.setNavigationOnClickListener { pop() }
            views.dramaInfoView.setOnClickListener(NowPlayingClickListener(this, 1))
            mEpisodeItemAdapter.onItemChildClickListener = BindingItemClickListener(this, views, 5)
            mCommentItemAdapter.setOnLoadMoreListener(LoadMoreListener(this, 2), views.commentList)
            mCommentItemAdapter.onItemChildClickListener = NowPlayingItemListener(this)
            views.commentBox.setOnClickListener(DispatchClickListener(this, views, 1))
            views.commentInputText.setOnClickListener(BindingClickListener(views, 6))
            views.cvMoreButton.setOnClickListener(NowPlayingClickListener(this, 2))
            // 播放按钮点击事件
            playBinding?.let { controls ->
                (controls.root as PlayButton?)?.setOnClickListener(NowPlayingClickListener(this, 0))
            }
            // The control handlers, and the seek bar inside this block, are only attached when
            // controlBar was bound.
            controlBar?.let { buttons ->
                buttons.previousButton.setOnClickListener(NowPlayingClickListener(this, 3))
                buttons.nextButton.setOnClickListener(PlayerControlListener(this, 1))
                buttons.playlistButton.setOnClickListener { NowPlayingListLauncher(this).showNowPlayingList() }
                buttons.modeButton.setOnClickListener(PlayerControlListener(this, 0))
                playerBinding?.seekBar?.let { seekBar ->
                    seekBar.setOnSeekBarChangeListener(SeekBarListener(seekBar, this))
                }
            }
        }
    }

    /**
     * Drops every view holder so the fragment does not keep destroyed views. Later callbacks see
     * null and skip their work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        playerBinding = null
        controlBar = null
        playBinding = null
    }

    /**
     * Binds views by id in a fixed order. missingId is set before each lookup, so when a lookup
     * fails and returns to bind, the exception at the end names the first view that was not found.
     * The control bar and player sub-views use their own nested blocks and ids. Some views are
     * only checked for presence and not kept. The only normal exit is the return inside the player
     * block.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 绑定视图，缺少必需视图时抛出异常
        var missingId = 2131230815
        run bind@{
            if ((CommonExt.findChildViewById(view, 2131230815) as AppBarLayout?) == null) return@bind
            missingId = 2131230823
            if (CommonExt.findChildViewById(view, 2131230823) == null) return@bind
            missingId = 2131230865
            val episodeGroup = CommonExt.findChildViewById(view, 2131230865) as Group? ?: return@bind
            missingId = 2131230866
            val episodeList = CommonExt.findChildViewById(view, 2131230866) as RecyclerView? ?: return@bind
            missingId = 2131230867
            if ((CommonExt.findChildViewById(view, 2131230867) as AppCompatTextView?) == null) return@bind
            missingId = 2131230868
            val seasonList = CommonExt.findChildViewById(view, 2131230868) as RecyclerView? ?: return@bind
            missingId = 2131230877
            val commentBox = CommonExt.findChildViewById(view, 2131230877) as TextView? ?: return@bind
            missingId = 2131230878
            val commentList = CommonExt.findChildViewById(view, 2131230878) as RecyclerView? ?: return@bind
            missingId = 2131230879
            val commentCountText =
                CommonExt.findChildViewById(view, 2131230879) as AppCompatTextView? ?: return@bind
            missingId = 2131230894
            val cvGroup = CommonExt.findChildViewById(view, 2131230894) as Group? ?: return@bind
            missingId = 2131230895
            val cvList = CommonExt.findChildViewById(view, 2131230895) as RecyclerView? ?: return@bind
            missingId = 2131230896
            if ((CommonExt.findChildViewById(view, 2131230896) as AppCompatTextView?) == null) return@bind
            missingId = 2131230897
            val cvMoreButton = CommonExt.findChildViewById(view, 2131230897) as ImageView? ?: return@bind
            missingId = 2131230932
            val dramaInfoView = CommonExt.findChildViewById(view, 2131230932) as DramaInfoView? ?: return@bind
            missingId = 2131230975
            if ((CommonExt.findChildViewById(view, 2131230975) as ImageButton?) == null) return@bind
            missingId = 2131230976
            if ((CommonExt.findChildViewById(view, 2131230976) as AppCompatTextView?) == null) return@bind
            missingId = 2131231043
            val controlsView = CommonExt.findChildViewById(view, 2131231043) ?: return@bind
            // Starts with the mode button's id, because that lookup is the one that fails without
            // setting controlsMissingId first.
            var controlsMissingId = 2131231025
            run controls@{
                val previousButton = CommonExt.findChildViewById(controlsView, 2131231023) as AppCompatImageButton?
                if (previousButton == null) {
                    controlsMissingId = 2131231023
                    return@controls
                }
                val playView = CommonExt.findChildViewById(controlsView, 2131231024)
                if (playView == null) {
                    controlsMissingId = 2131231024
                    return@controls
                }
                // The play icon and loading bar throw immediately, naming the missing id through
                // the play view's resources.
                val playIcon = CommonExt.findChildViewById(playView, 2131231245) as AppCompatImageButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + playView.resources.getResourceName(2131231245)
                    )
                val loadingBar = CommonExt.findChildViewById(playView, 2131231246) as ProgressBar?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + playView.resources.getResourceName(2131231246)
                    )
                val playControls = PlayerControls(playView as PlayButton, playIcon, loadingBar)
                val modeButton =
                    CommonExt.findChildViewById(controlsView, 2131231025) as AppCompatImageButton? ?: return@controls
                controlsMissingId = 2131231026
                val playlistButton =
                    CommonExt.findChildViewById(controlsView, 2131231026) as AppCompatImageButton? ?: return@controls
                controlsMissingId = 2131231027
                val nextButton =
                    CommonExt.findChildViewById(controlsView, 2131231027) as AppCompatImageButton? ?: return@controls
                // This cast throws ClassCastException if the controls container is not a
                // ShapeLinearLayout.
                controlsView as ShapeLinearLayout
                val controlButtons =
                    ControlButtons(previousButton, playControls, modeButton, playlistButton, nextButton)
                // These lookups sit inside the controls block, but return@bind jumps past the
                // controls throw to the outer one, which reports missingId.
                missingId = 2131231048
                val introText = CommonExt.findChildViewById(view, 2131231048) as ExpandableTextView? ?: return@bind
                missingId = 2131231049
                val commentInputText = CommonExt.findChildViewById(view, 2131231049) as TextView? ?: return@bind
                missingId = 2131231050
                if ((CommonExt.findChildViewById(view, 2131231050) as AppCompatTextView?) == null) return@bind
                missingId = 2131231051
                val coverImage = CommonExt.findChildViewById(view, 2131231051) as ImageView? ?: return@bind
                missingId = 2131231258
                val playerView = CommonExt.findChildViewById(view, 2131231258) as MimiPlayerView? ?: return@bind
                missingId = 2131231280
                val rewardView = CommonExt.findChildViewById(view, 2131231280) as RewardView? ?: return@bind
                // Requires the root view to be a CoordinatorLayout.
                view as CoordinatorLayout
                missingId = 2131231436
                val toolBar = CommonExt.findChildViewById(view, 2131231436) as Toolbar? ?: return@bind
                missingId = 2131231437
                val titleText = CommonExt.findChildViewById(view, 2131231437) as ScrollTextView? ?: return@bind
                val nowPlayingBinding = NowPlayingBinding(
                    episodeGroup, episodeList, seasonList,
                    commentBox, commentList, commentCountText, cvGroup, cvList,
                    cvMoreButton, dramaInfoView, controlButtons, introText, commentInputText,
                    coverImage, playerView, rewardView, toolBar, titleText
                )
                // Assigned before the player sub-views are checked. binding and playerBinding are
                // only set once those checks pass.
                controlBar = controlButtons
                playBinding = playControls
                // Starts with the first player sub-view id, for the same reason as the other
                // missing ids.
                var playerMissingId = 2131231005
                run player@{
                    if ((CommonExt.findChildViewById(playerView, 2131231005) as Guideline?) == null) return@player
                    playerMissingId = 2131231247
                    if ((CommonExt.findChildViewById(playerView, 2131231247) as AppCompatImageView?) == null) return@player
                    playerMissingId = 2131231248
                    if ((CommonExt.findChildViewById(playerView, 2131231248) as TextView?) == null) return@player
                    playerMissingId = 2131231249
                    if ((CommonExt.findChildViewById(playerView, 2131231249) as ImageView?) == null) return@player
                    playerMissingId = 2131231250
                    if ((CommonExt.findChildViewById(playerView, 2131231250) as ImageView?) == null) return@player
                    playerMissingId = 2131231251
                    val danmakuView =
                        CommonExt.findChildViewById(playerView, 2131231251) as SDanmakuView? ?: return@player
                    playerMissingId = 2131231252
                    if ((CommonExt.findChildViewById(playerView, 2131231252) as TextView?) == null) return@player
                    playerMissingId = 2131231253
                    if ((CommonExt.findChildViewById(playerView, 2131231253) as AppCompatImageView?) == null) return@player
                    playerMissingId = 2131231254
                    if ((CommonExt.findChildViewById(playerView, 2131231254) as AppCompatTextView?) == null) return@player
                    playerMissingId = 2131231255
                    if ((CommonExt.findChildViewById(playerView, 2131231255) as Group?) == null) return@player
                    playerMissingId = 2131231256
                    if ((CommonExt.findChildViewById(playerView, 2131231256) as AppCompatTextView?) == null) return@player
                    playerMissingId = 2131231257
                    val seekBar =
                        CommonExt.findChildViewById(playerView, 2131231257) as DurationSeekBar? ?: return@player
                    playerMissingId = 2131231259
                    val frontCover =
                        CommonExt.findChildViewById(playerView, 2131231259) as FrontCoverView? ?: return@player
                    playerBinding = PlayerViews(danmakuView, seekBar, frontCover)
                    binding = nowPlayingBinding
                    // This return leaves onViewCreated entirely and skips all three throws.
                    return
                }
                // Reached only when a player sub-view was not found.
                throw NullPointerException(
                    "Missing required view with ID: " + playerView.resources.getResourceName(playerMissingId)
                )
            }
            // Reached only when a control-bar view was not found.
            throw NullPointerException(
                "Missing required view with ID: " + controlsView.resources.getResourceName(controlsMissingId)
            )
        }
        // Reached when a top-level view was not found or the controls container itself was absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Stores the detail even when the views are gone, so later commands such as follow can still
     * use it. A null detail hides the drama, episode, cast and season sections.
     */
    override fun showSoundEpisode(detail: EpisodesDetail?) {
        episodesDetail = detail
        val views = binding ?: return

        if (null == detail) {
            views.dramaInfoView.visibility = View.GONE
            views.episodeGroup.visibility = View.GONE
            views.cvGroup.visibility = View.GONE
            views.seasonList.visibility = View.GONE
            return
        }

        views.seasonList.visibility = View.VISIBLE
        views.episodeGroup.visibility = View.VISIBLE
        views.cvGroup.visibility = View.VISIBLE
        views.dramaInfoView.visibility = View.VISIBLE

        // 如果开启了打赏
        if (detail.rewardable == 1) {
            views.rewardView.visibility = View.VISIBLE
            val rewardView = views.rewardView
            val drama = detail.drama
            val rewardInfo = detail.rewardInfo
            rewardView.rewardInfo = rewardInfo
            rewardView.dramaInfo = drama
            rewardView.dramaId = drama?.id?.toLong()
            rewardView.render()
        } else views.rewardView.visibility = View.GONE
        // Player payment UI depends on both the detail and the sound-level flag, which may still
        // be null.
        views.playerView.updatePayment(detail, soundNeedsPay)

        val priceView = views.dramaInfoView
        if (detail.drama != null) {
            val drama = detail.drama
            // For a paid drama the price is formatted into a string resource and shown. Otherwise
            // the price group is hidden.
            if (drama.isNeedPay) {
                priceView.priceText.text = priceView.context.getString(2131755321, drama.price)
                priceView.priceGroup.visibility = View.VISIBLE
            } else {
                priceView.priceGroup.visibility = View.GONE
            }
        }
        val drama = detail.drama
        val infoView = views.dramaInfoView
        if (drama != null) {
            // Loads the cover with the view's transformation, showing a thumbnail request while
            // the full image loads.
            Glide.with(infoView).load(drama.cover)
                .apply(RequestOptions.bitmapTransform(infoView.coverTransformation))
                .thumbnail(infoView.createThumbnailRequest(infoView.coverImage.context))
                .into(infoView.coverImage)
            infoView.nameText.text = drama.name
            // The info line is the formatted view count followed by one of two fixed labels,
            // chosen by whether integrity equals 1.
            infoView.infoText.text = String.format(
                "%s\u56de\u518d\u751f \u00b7 %s", TextFormat.formatCount(drama.viewCount),
                if (drama.integrity == 1) "\u9023\u8f09\u4e2d" else "\u5b8c\u7d50\u6e08\u307f"
            )
            infoView.setSubscribed(drama.like)
        }

        // 加载每期数据
        if (detail.episodes?.episode.isNullOrEmpty()) {
            views.episodeGroup.visibility = View.GONE
        } else {
            val episodes = episodesDetail?.episodes?.episode
            // Stamps the drama name onto each episode before they are converted for the player.
            episodes?.map { bean -> bean.setDramaName(episodesDetail?.drama?.name) }
            val viewModel = mainActivityViewModel
            // Episodes are converted to sound info and serialized to JSON under the "musics" key.
            // The service then replaces its playlist with this drama's episodes.
            val json = Gson().toJson(episodes?.map { it.convertToSoundInfo() })
            // 添加至播放列表
            viewModel.musicServiceConnection.sendCommand(
                "jp.tortetor.music.command.REPLACE_LIST",
                Bundle().also { bundle ->
                    bundle.putString("musics", json)
                }
            )
            mEpisodeItemAdapter.setNewData(episodes)
            // Highlights the current sound and positions the episode list on it with its layout
            // manager.
            mEpisodeItemAdapter.selectSound(soundId.toInt(), mEpisodeLayoutManager)
            // 加载系列数据
            binding?.let { current ->
                if ((episodesDetail?.seasons?.size ?: 0) > 1) {
                    current.seasonList.visibility = View.VISIBLE
                    mSeasonsItemAdapter.selectedDramaId = episodesDetail?.drama?.id ?: 0
                    mSeasonsItemAdapter.setNewData(episodesDetail?.seasons)
                    episodesDetail?.seasons?.forEachIndexed { index, season ->
                        if (season.dramaId == episodesDetail?.drama?.id)
                            current.seasonList.scrollToPosition(index)
                    }
                } else current.seasonList.visibility = View.GONE
            }
            views.episodeGroup.visibility = View.VISIBLE
        }
        // 加载声优数据
        val cvs = detail.cvs
        // A null or empty cast list resets dramaCvs and hides the cast group.
        if (cvs.isNullOrEmpty()) {
            dramaCvs = emptyList()
            views.cvGroup.visibility = View.GONE
        } else {
            dramaCvs = cvs
            // At most four cast members are shown. With six, subList(0, 4) shows entries 0 to 3
            // and the full list stays in dramaCvs.
            mDramaCvItemAdapter.setNewData(if (cvs.size > 4) cvs.subList(0, 4) else cvs)
            views.cvGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Returns when the views are gone.
     */
    override fun loadDanmaku(stream: InputStream?) {
        val playerView = binding?.playerView ?: return
        val danmakuView = playerView.sDanmakuView
        // 根据弹幕设置创建配置
        if (danmakuView.danmakuContext == null) {
            // Line limit map: entries of the type keyed 1 may use five lines.
            val maxLines = HashMap<Int, Int>(2)
            maxLines[1] = 5
            val settings = DanmakuSettingsEntity.cacheInstance()
            val newContext = DanmakuContext.create()
            newContext.setScrollSpeedFactor(settings.scrollSpeedFactor)
            newContext.setMaximumVisibleSizeInScreen(settings.density)
            newContext.setDanmakuTransparency(settings.transparency)
            newContext.setScaleTextSize(settings.fontSize)
            // The settings store which positions are checked to hide, so each visibility flag is
            // the negation of its setting.
            newContext.setFTDanmakuVisibility(!settings.isDanmuTopChecked)
            newContext.setFBDanmakuVisibility(!settings.isDanmuBottomChecked)
            newContext.setR2LDanmakuVisibility(!settings.isDanmuMiddleChecked)
            newContext.setDuplicateMergingEnabled(true)
            newContext.setSpecialDanmakuVisibility(true)
            newContext.setDanmakuStyle(DanmakuContext.DANMAKU_STYLE_STROKEN, settings.strokeWidth)
            newContext.setMaximumLines(maxLines)
            newContext.setCacheStuffer(DanmakuStuffer(CommonExt.createStufferProxy()))
            val refreshRate: Int
            // DisplayRefreshRate.value caches the screen refresh rate, with 0 meaning not yet
            // measured. When no WindowManager is available, 60 is used and cached.
            if (DisplayRefreshRate.value == 0) {
                // "window" is the string value of Context.WINDOW_SERVICE.
                val windowManager = AppHolder.getApp().getSystemService("window") as WindowManager?
                if (windowManager == null) {
                    refreshRate = 60
                    DisplayRefreshRate.value = 60
                } else {
                    DisplayRefreshRate.value = windowManager.defaultDisplay.refreshRate.toInt()
                    refreshRate = DisplayRefreshRate.value
                }
            } else {
                refreshRate = DisplayRefreshRate.value
            }
            // Only displays faster than 65 Hz switch the update method to 2. At 90 or 120 Hz it
            // changes, while 60 Hz keeps the default.
            if (refreshRate > 65.0f) {
                newContext.updateMethod = 2
            }
            danmakuView.danmakuContext = newContext
        }
        // 加载弹幕数据并准备绘制
        val loader = BiliDanmakuLoader.instance()
        // A load error is printed and parsing still goes ahead with whatever data source the
        // loader holds.
        try {
            loader.load(stream)
        } catch (e: IllegalDataException) {
            e.printStackTrace()
        }
        val parser = SoundDanmakuParser()
        parser.load(loader.dataSource)
        danmakuView.parser = parser
        // prepare starts the view on the new parser with the context built above or kept from an
        // earlier call.
        danmakuView.prepare(parser, danmakuView.danmakuContext)
    }

    /**
     * Shows currentPic once playback reaches its start time. With a start of 30000 ms, a position
     * of 29999 does nothing and 30000 shows it. This method never moves currentPic or
     * currentPicIndex; it only reads them.
     */
    fun showMusicPic(position: Long) {
        val pic = currentPic
        if (pic != null && position >= pic.startTimeMillis) {
            binding?.playerView?.let { playerView ->
                val url = CommonExt.toUriOrEmpty(pic.imgUrl)
                // An empty or unparsable URL leaves the image unchanged. The picture still counts
                // as shown and nextPicTime still advances.
                if (Uri.EMPTY != url) {
                    // The default cover and its mask are hidden the first time a picture replaces
                    // them.
                    if (playerView.defaultCover.visibility == View.VISIBLE) {
                        playerView.defaultCover.visibility = View.GONE
                        playerView.coverMask.visibility = View.GONE
                    }

                    playerView.picImage?.let { imageView ->
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        (Glide.with(imageView).load(url).error(R.drawable.error_live_watermark) as RequestBuilder<*>)
                            .into(imageView)
                    }
                }
            }

            picShown = true
            // The !! requires musicPics to be set whenever currentPic is. At index 2 of five
            // pictures, nextPicTime becomes the start of picture 3, and at the last index it keeps
            // its old value.
            if (musicPics!!.size > currentPicIndex + 1)
                nextPicTime = musicPics!![currentPicIndex + 1].startTimeMillis
        }
    }

    /**
     * Narrows the context to the host activity, which holds for the fragment's whole attached
     * lifetime.
     */
    override fun getContext(): Activity {
        return _mActivity
    }

    /**
     * Any "clear_play_list" post closes this screen, whatever the Boolean value.
     */
    @Subscriber(tag = "clear_play_list")
    private fun onClearPlayList(on: Boolean) {
        pop()
    }

    @Subscriber(tag = "danmaku_mask_update")
    private fun onDanmakuMaskUpdate(mask: List<String>) {
    }

    /**
     * Reloads the reward panel on "reward_update", if the views still exist.
     */
    @Subscriber(tag = "reward_update")
    private fun updateReward(updated: Boolean) {
        binding?.rewardView?.reload()
    }

    /**
     * Applies the follow result from the presenter to the subscribe button.
     */
    override fun showSubscribeState(subscribed: Int) {
        binding?.dramaInfoView?.setSubscribed(subscribed)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_now_playing
    }

    override fun hideLoading() {}

    /**
     * Shows presenter messages as a short toast on the host activity.
     */
    override fun showMessage(message: String) {
        Toast.makeText(_mActivity, message, Toast.LENGTH_SHORT).show()
    }

    /** The names other classes read. */
    @JvmField
    var mainViewModel: MainActivityViewModel? = null
    /**
     * Delegates to the base class presenter, so writes here and in the base class refer to the
     * same object.
     */
    var mPresenter: NowPlayingPresenter?
        get() = presenter
        set(value) {
            presenter = value
        }
    /**
     * Accessors giving other classes the adapters set in setupFragmentComponent. Calling them
     * earlier throws, because the fields are lateinit.
     */
    fun getCommentAdapter() = mCommentItemAdapter
    fun getSeasonsAdapter() = mSeasonsItemAdapter
    fun getAdapter() = mDramaCvItemAdapter
    /**
     * Entry point for playback positions, forwarding them to the picture timeline.
     */
    fun onPlaybackPosition(position: Long) = showMusicPic(position)

    companion object {
        // Exposes the companion object itself as a static Java field.
        @JvmField
        val factory = this

        // Stores the id under "sound_id", the key initViews reads back.
        @JvmStatic
        fun newInstance(soundId: String): NowPlayingFragment {
            val fragment = NowPlayingFragment()
            val bundle = Bundle()
            bundle.putString("sound_id", soundId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
