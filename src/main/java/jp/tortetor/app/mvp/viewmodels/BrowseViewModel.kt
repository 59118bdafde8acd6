/*
 * Publishes the children of one media-browser node as a MediaItemData list. The item whose id
 * matches the current metadata gets a pause or play icon, and every other item gets 0. Init
 * subscribes the browser to mediaId and attaches forever-observers for playback state and
 * metadata; onCleared removes all three. onChildrenLoaded builds the list when children arrive,
 * and buildMediaItems recomputes only the icons from the list already held. The subscribing init
 * block must stay below subscriptionCallback and both observers, because property initializers and
 * init blocks run in source order.
 */
package jp.tortetor.app.mvp.viewmodels

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.ui.DataObserver
import jp.tortetor.app.R
import jp.tortetor.music.common.MusicServiceConnection
import logging.Logger2 as AppLog
import app.media2.MediaItemData
import app.playback.observers.PlaybackStateObserver

class BrowseViewModel(private val mediaId: String, private val connection: MusicServiceConnection) : ViewModel() {
    val musicServiceConnection = connection
    /**
     * mediaItems refers to this same LiveData object.
     */
    @JvmField val mediaItemsData = MutableLiveData<List<MediaItemData>>()
    val mediaItems = mediaItemsData
    /**
     * Starts false and becomes true when a load returns no children.
     */
    private val networkError = MutableLiveData<Boolean>()
    init {
       networkError.postValue(false)
       connection.networkFailed.map { it }
    }
    private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(
            parentId: String,
            children: MutableList<MediaBrowserCompat.MediaItem>
        ) {
            // Each child's position becomes its windowIndex. A child whose id equals the current
            // MEDIA_ID gets ic_pause while buffering or playing and ic_play otherwise; when no
            // playback state is known it gets ic_play. A null child id throws.
            val curMediaData = children.mapIndexed { index, item ->
                MediaItemData(item.mediaId!!, index, item.description.title.toString(),
                if (item.mediaId!! == connection.metadata.value?.getString("android.media.metadata.MEDIA_ID")) {
                    if (connection.playbackState.value?.run {
                        state == STATE_BUFFERING || state == STATE_PLAYING
                    } ?: false) R.drawable.ic_pause else R.drawable.ic_play
                } else 0)
            }

            // Posted rather than set, so observers receive the list on the main thread.
            mediaItemsData.postValue(curMediaData)

            if (curMediaData.isEmpty()) networkError.setValue(true)
        }

        override fun onError(parentId: String) {
            super.onError(parentId)
            AppLog.debug("SubscriptionCallback onError $parentId")
        }
    }
    private val playbackObserver = PlaybackStateObserver(connection, this)
    private val metadataObserver = DataObserver(connection, this, 1)

    /**
     * Keeps ids, indexes and titles from the current list and recomputes only the icons; it
     * returns an empty list before the first load and publishes nothing itself.
     */
    fun buildMediaItems(it: PlaybackStateCompat, metadata: MediaMetadataCompat): List<MediaItemData> {
        val playbackRes = if (it.state == STATE_BUFFERING || it.state == STATE_PLAYING) R.drawable.ic_pause else R.drawable.ic_play

        return mediaItems.value?.map { item ->
            MediaItemData(item.mediaId, item.windowIndex, item.title,
                if (item.mediaId == metadata.getString("android.media.metadata.MEDIA_ID")) playbackRes else 0)
        } ?: emptyList()
    }

    init {
        AppLog.debug("viewmodel musicServiceConnection subscribe $mediaId")
        connection.run{
            browser.subscribe(mediaId, subscriptionCallback)
            playbackState.observeForever(playbackObserver)
            metadata.observeForever(metadataObserver)

        }
    }

    /**
     * Removes what the second init block registered, so the service connection no longer holds
     * references to this model.
     */
    override fun onCleared() {
        AppLog.debug("viewmodel onCleared unsubscribe $mediaId")
        connection.run{
            playbackState.removeObserver(playbackObserver)
            metadata.removeObserver(metadataObserver)
            browser.unsubscribe(mediaId, subscriptionCallback)

        }
    }

    fun removeListItem(pos: Int, clearAll: Boolean) {
        // The position goes into the extras for both commands, including clear-all.
        connection.sendCommand(if(clearAll) "jp.tortetor.music.command.CLEAR_LIST" else "jp.tortetor.music.command.DEL_LIST_ITEM", Bundle().apply {
            putInt("jp.tortetor.music.extras.MEDIA_SOURCE_INDEX", pos)
        })
    }

    class BrowseViewModelFactory(private val mediaId: String, private val connection: MusicServiceConnection) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Builds a BrowseViewModel whatever modelClass is asked for; the cast is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BrowseViewModel(mediaId, connection) as T
    }
}
