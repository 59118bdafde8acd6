/*
 * Holds the now-playing state for the main screen: whether playback is running, the progress
 * position, one-shot events for play requests, metadata and last position, and a prompt about
 * mobile data. Init attaches forever-observers to the connection's playback state and metadata and
 * starts a 100 ms main-looper poll; onCleared detaches the observers and stops further polling.
 * The poll computes progress from this model's own playbackState field, not from the connection's
 * LiveData. togglePlay either pauses or resumes the item already loaded, or requests a new item by
 * id. updateMediaData turns service metadata into a NowPlayingMetadata event.
 */
package jp.tortetor.app.mvp.viewmodels

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.ui.PlayerStateObserver
import app.event.Event
import helpers.toUri
import jp.tortetor.music.common.MusicServiceConnection
import logging.Logger2 as AppLog
import app.media2.NowPlayingMetadata
import app.playback.observers.MediaObserver
import media.EmptyMetadata

class MainActivityViewModel(private val connection: MusicServiceConnection) : ViewModel() {
    @JvmField
    val musicServiceConnection = connection
    /**
     * Read by the polling runnable before it reschedules itself.
     */
    private var isActive = true
    private val handler = Handler(Looper.getMainLooper())

    @JvmField val playRequest = MutableLiveData<Event<String>>()
    @JvmField val metadataEvent = MutableLiveData<Event<NowPlayingMetadata>>()
    @JvmField val lastPositionEvent = MutableLiveData<Event<Long>>()
    @JvmField val isPlaying = MutableLiveData<Boolean>().apply { setValue(false) }
    @JvmField val progress = MutableLiveData<Long>().apply { setValue(0L) }

    private val playbackStateListener = PlayerStateObserver(this, 2)
    private val metadataListener = MediaObserver(this, 0)

    @JvmField var entryMap = LinkedHashMap<Any?, Any?>()

    /**
     * Source for the progress poll; it holds EmptyMetadata.playbackState until something assigns
     * it.
     */
    @JvmField var playbackState: PlaybackStateCompat = EmptyMetadata.playbackState


    /**
     * true maps to the prompt text and false to null. The cast relies on map returning a
     * MediatorLiveData.
     */
    @JvmField val mobileDataPrompt = connection.mobileNetworkDisabled.map {
        if (it) "モバイルデータ通信での再生をオンにしますか"
        else null
    } as MediatorLiveData<String?>

    init {
        connection.run {
            // Inside connection.run these names resolve to the connection's LiveData, not to this
            // model's playbackState field.
            playbackState.observeForever(playbackStateListener)
            metadata.observeForever(metadataListener)
        }

        // Polls every 100 ms on the main looper and publishes only when the position changed. The
        // callback already posted still runs once after `onCleared`. While playing, the position
        // moves on from the last reported one by the time since that report.
        val posUpdateAction = object : Runnable {
            override fun run() {
                // Example: position 10000 ms, last update 2000 ms ago, speed 1.5 gives 10000 +
                // 3000 = 13000. In any other state the stored position is used unchanged.
                val currPosition = if (playbackState.state != STATE_PLAYING) playbackState.position
                    else playbackState.position + ((SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime) * playbackState.playbackSpeed).toLong()

                if (progress.value != currPosition) {
                    progress.postValue(currPosition)
                }

                if (isActive) {
                   handler.postDelayed(this, 100)
                }
            }
        }
        handler.postDelayed(posUpdateAction, 100)
    }

    override fun onCleared() {
        AppLog.debug("Main ViewModel onCleared...")
        connection.run {
            playbackState.removeObserver(playbackStateListener)
            metadata.removeObserver(metadataListener)
        }
        isActive = false
    }

    fun togglePlay(mediaId: String, isPlayable:Boolean) {
        val mediaMetadata = connection.metadata.value
        val controls = connection.transportControls
        val stateItem = connection.playbackState.value
        // True only if the service is buffering, playing or paused and its current MEDIA_ID equals
        // mediaId.
        val isCurrPlay = stateItem?.let {
                (it.state == STATE_BUFFERING || it.state == STATE_PLAYING || it.state == STATE_PAUSED) && mediaId == mediaMetadata?.getString("android.media.metadata.MEDIA_ID")
            } ?: false

        if(isCurrPlay) {
            val currentState = connection.playbackState.value ?: return

            mediaMetadata ?: return
            // The metadata event is published again before the transport command is sent.
            updateMediaData(mediaMetadata)
            // With isPlayable false, a playing item is not paused; it falls through to the play
            // checks.
            when {
                (currentState.state == STATE_BUFFERING || currentState.state == STATE_PLAYING) && isPlayable -> controls?.pause()
                // Parsed as (actions and ACTION_PLAY) != 0, or (ACTION_PLAY_PAUSE allowed and
                // state paused).
                currentState.actions and PlaybackStateCompat.ACTION_PLAY != 0L || (currentState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L  && currentState.state == STATE_PAUSED)  -> controls?.play()
                else -> AppLog.error("play nor pause are not enabled! (mediaId=$mediaId)")
            }
        } else {
            // The event is posted even if transportControls is null and no play request reaches
            // the service.
            playRequest.postValue(Event(mediaId))
            // 开始播放
            controls?.playFromMediaId(mediaId, null)
        }
    }

    fun updateMediaData(mediaMetadata: MediaMetadataCompat) {
        AppLog.debug("update媒体数据 cur media id = ${mediaMetadata.getString("android.media.metadata.MEDIA_ID")}, duration = ${mediaMetadata.getLong("android.media.metadata.DURATION")}")
        val curMediaId = mediaMetadata.getString("android.media.metadata.MEDIA_ID")
        // Example: metadata with a duration of 0, or with no MEDIA_ID, publishes nothing.
        if (mediaMetadata.getLong("android.media.metadata.DURATION") <= 0L || curMediaId == null) return
        // setValue has to run on the main thread. NEEDPAY equal to 1 becomes true, and a missing
        // INTROS becomes an empty string.
        metadataEvent.setValue(Event(NowPlayingMetadata(
            curMediaId,
            mediaMetadata.getString("android.media.metadata.ALBUM_ART_URI").toUri(),
            mediaMetadata.getString("android.media.metadata.TITLE"),
            mediaMetadata.getString("jp.tortetor.music.metadata.INTROS") ?: "",
            mediaMetadata.getLong("android.media.metadata.DURATION"),
            mediaMetadata.getLong("jp.tortetor.music.metadata.VIEW_COUNT"),
            mediaMetadata.getLong("jp.tortetor.music.metadata.COMMENT_COUNT"),
            mediaMetadata.getLong("android.media.metadata.YEAR"),
            mediaMetadata.getLong("jp.tortetor.music.metadata.NEEDPAY").toInt() == 1,
            mediaMetadata.getString("jp.tortetor.music.metadata.PICS")
        )))
    }

    class MainActivityViewModelFactory(private val connection: MusicServiceConnection) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Builds a MainActivityViewModel whatever modelClass is asked for; the cast is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MainActivityViewModel(connection) as T
    }
}
