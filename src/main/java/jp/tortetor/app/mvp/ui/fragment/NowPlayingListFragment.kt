package jp.tortetor.app.mvp.ui.fragment

import adapters.ClickableAdapter
import android.content.ComponentName
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheetDialogFragment
import com.allen.library.SuperTextView
import com.allen.library.shape.ShapeLinearLayout
import app.binding.NowPlayingBinding as NowPlayingListBinding
import jp.tortetor.app.R
import jp.tortetor.app.mvp.viewmodels.BrowseViewModel
import jp.tortetor.music.common.MusicServiceConnection
import jp.tortetor.music.media.MusicService
import app.media2.MediaItemData
import org.simple.eventbus.EventBus
import prefs.KeyValueStore
import app.ui.DataObserver
import ext.CommonExt as ViewLookup

class NowPlayingListFragment : BaseBottomSheetDialogFragment() {

    companion object
    private var binding: NowPlayingListBinding? = null

    lateinit var browseViewModel: BrowseViewModel

    /**
     * The delete view removes the item. Any other click sends SKIP with the item's windowIndex.
     */
    @JvmField
    val adapter =
        ClickableAdapter { clickedItem: MediaItemData, view: View ->
            if (view.id == R.id.v_del_item) {
                browseViewModel.removeListItem(clickedItem.windowIndex, false)
                // When the list still reports one item after the remove call, the whole play list
                // is cleared.
                if (browseViewModel.mediaItems.value?.size == 1) clearPlayList()
            } else {
                val viewModel = browseViewModel
                val mediaIndex = clickedItem.windowIndex
                val connection = viewModel.musicServiceConnection
                val extras = Bundle()
                extras.putInt("jp.tortetor.music.extras.MEDIA_INDEX", mediaIndex)
                connection.sendCommand("jp.tortetor.music.command.SKIP", extras)
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the destroyed view hierarchy is not held.
        binding = null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_now_playing_list
    }

    override fun initViews(container: View) {
        // Returns without binding anything when the fragment has no context.
        val context = context ?: return
        // the id of the first child that is not found goes into the exception message
        var missingId = R.id.rv_play_list
        // Views are looked up in order, and the first one not found ends in the throw below with
        // its id.
        val recyclerView = ViewLookup.find(container, missingId) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.tv_title
            val titleView = ViewLookup.find(container, missingId) as TextView?
            if (titleView != null) {
                missingId = R.id.v_clear_list
                val clearListView = ViewLookup.find(container, missingId) as SuperTextView?
                if (clearListView != null) {
                    // A ClassCastException is thrown if the root view is not a ShapeLinearLayout.
                    binding = NowPlayingListBinding(
                        container as ShapeLinearLayout,
                        recyclerView,
                        titleView,
                        clearListView
                    )

                    val applicationContext = context.applicationContext!!
                    val connection = MusicServiceConnection.getInstance(
                        applicationContext,
                        ComponentName(applicationContext, MusicService::class.java)
                    )
                    val factory = BrowseViewModel.BrowseViewModelFactory("/", connection)
                    // The view model is scoped to this fragment, and the adapter's click handler
                    // uses the same instance.
                    browseViewModel = ViewModelProvider(this, factory).get(BrowseViewModel::class.java)

                    browseViewModel.run {
                        this@NowPlayingListFragment.binding?.run {
                            mediaItems.observe(
                                this@NowPlayingListFragment,
                                DataObserver(this, this@NowPlayingListFragment, 0)
                            )
                            // clear play list
                            vClearList.run {
                                requestLayout()
                                setLeftString(
                                    getString(R.string.clear_play_list, 0),
                                )
                                leftIconClickListener = SuperTextView.OnLeftIconClickListener { browseViewModel.removeListItem(0, true); clearPlayList() }
                                leftIconIV?.setOnClickListener(SuperTextView.LeftIconClick(this))
                            }
                            // rv
                            rvPlayList.run {
                                layoutManager = LinearLayoutManager(context)
                                adapter = this@NowPlayingListFragment.adapter
                            }
                        }
                    }
                    // The throw is reached only when one of the three views was not found.
                    return
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + container.resources.getResourceName(missingId)
        )
    }

    fun clearPlayList() {
        // The stored media id is removed first, and then "clear_play_list" is posted with true.
        KeyValueStore.DefaultStore.instance.remove("jp.tortetor.music.extras.MEDIA_ID")
        EventBus.getDefault().post(true, "clear_play_list")
        dismiss()
    }
}
