/*
 * Runs music playback as a media browser service. onCreate builds one MediaSessionCompat and
 * connects it through MediaSessionConnector to a lazily built ExoPlayer, with helper objects for
 * preparation, queue navigation, custom actions and error messages. Browser clients get their
 * items from the musics repository in onLoadChildren, which answers asynchronously on the
 * service's coroutine scope. A MediaControllerCompat on the same session passes metadata and
 * playback-state changes to MediaControllerCallback, which posts the notification, moves the
 * service in and out of the foreground and toggles the becoming-noisy receiver. onDestroy releases
 * the session, receivers, coroutines and player that onCreate set up.
 */
package jp.tortetor.music.media

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.MediaBrowserServiceCompat
import app.core.AppGlobals
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import errors.PlaybackErrorMessageProvider
import jp.tortetor.music.data.Result2
import jp.tortetor.music.data.repo.DefaultMusicsRepository
import jp.tortetor.music.media.library.ext.MimiPlaybackPreparer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import musicstore.MusicDatabaseHolder as ServiceLocator
import logging.logWithThread
import mapper.toMetadata
import playback.MediaSessionQueueNavigator
import playback.MusicLoadControl
import playback.PlaybackCustomAction
import playback.PlayerEventListener
import app.media.BecomingNoisyReceiver
import app.media.ConnectivityChangeReceiver
import app.logging.PENDING_INTENT_FLAGS
import app.logging.LogUtils.logError

class MusicService : MediaBrowserServiceCompat() {
    /**
     * Parent of every coroutine launched on serviceScope; cancelling it in onDestroy drops pending
     * notification updates and unfinished child loads.
     */
    private val serviceJob = Job()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    private lateinit var mediaSession: MediaSessionCompat
    private var mediaController: MediaControllerCompat? = null

    private lateinit var mediaSource: DefaultMusicsRepository
    /**
     * Set when the service is promoted with startForeground and cleared when it is demoted, so
     * each direction runs once per playing or paused transition.
     */
    private var isForeground: Boolean = false
    private lateinit var notificationManager: NotificationManagerCompat
    private lateinit var notificationBuilder: NotificationBuilder

    private lateinit var becomingNoisyReceiver: BecomingNoisyReceiver
    private lateinit var networkStateReceiver: ConnectivityChangeReceiver

    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * Created on first access, which is the MimiPlaybackPreparer call in onCreate after
     * mediaSession is assigned; the listener needs mediaSession, so an earlier read would hit the
     * uninitialized lateinit.
     */
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this, DefaultRenderersFactory(this))
            .setTrackSelector(DefaultTrackSelector(this)).setLoadControl(MusicLoadControl()).build()
            .apply {
                // The true flag makes ExoPlayer request and give up audio focus itself, based on
                // these music attributes.
                setAudioAttributes(audioAttributes, true)
                addListener(PlayerEventListener(mediaSession))
            }
    }

    /**
     * Registered on the service's own controller, so every session metadata or state change ends
     * up in updateNotification on the main-thread scope.
     */
    inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let {
                // Metadata carrying this placeholder id leaves the last real id in
                // AppGlobals.currentMediaId unchanged.
                if (it != "@empty_media_id@") {
                    AppGlobals.currentMediaId = it
                }
            }

            // A track change can alter the notification's content even when the playback state
            // stays the same, so the current state is pushed through updateNotification again.
            mediaController?.playbackState?.let { serviceScope.launch { updateNotification(it) } }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let { serviceScope.launch { updateNotification(it) } }
        }

        /**
         * Builds a notification only when there is metadata and the state is not STATE_NONE; a
         * null screenItem means any existing notification should go.
         */
        private suspend fun updateNotification(state: PlaybackStateCompat) {
            val screenItem = mediaController?.let {
                if (it.metadata == null || state.state == PlaybackStateCompat.STATE_NONE) {
                    null
                } else {
                    notificationBuilder.buildNotification(mediaSession.sessionToken)
                }
            }

            when(state.state) {
                PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING -> {
                    // Buffering counts as active playback, so unplugging headphones while loading
                    // still reaches the session.
                    becomingNoisyReceiver.register()

                    // Notification id 45881 is shared with startForeground, so later notifies
                    // update the same foreground notification in place.
                    screenItem?.let{ screen ->
                        notificationManager.notify(45881, screen)

                        // If startForeground throws, the error is only logged and isForeground
                        // still becomes true, so promotion is not attempted again until the next
                        // demotion.
                        if (!isForeground) {
                            // promote the service to the foreground.
                            try {
                                startForeground(45881, screen)
                            } catch (throwable: Throwable) {
                                logError(throwable)
                            }

                            isForeground = true
                        }
                    }
                }
                else -> {
                    // Paused, stopped, error and none states all land here; the registered check
                    // avoids unregistering a receiver that was never registered.
                    if (becomingNoisyReceiver.registered) {
                        becomingNoisyReceiver.unregister()
                    }

                    if (isForeground) {
                        // Passing false keeps the notification on screen while the service leaves
                        // the foreground, so a paused player can still be resumed from it.
                        this@MusicService.stopForeground(false)
                        isForeground = false

                        // STATE_NONE means nothing is loaded, so the service asks to stop; it
                        // still shuts down only once no client is bound.
                        if (state.state == PlaybackStateCompat.STATE_NONE) {
                            stopSelf()
                        }

                        // With a notification built, for example in STATE_PAUSED, it is reposted;
                        // with none, as in STATE_NONE, stopForeground(true) removes it.
                        screenItem?.let {
                            notificationManager.notify(45881, it)
                        } ?: stopForeground(true)
                    }
                }
            }
        }
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int,
                           rootHints: Bundle?): BrowserRoot? {
        // Only this app's own package gets the browsable root.
        val mediaRootItemInID = if (clientPackageName != packageName) {
            "@empty@"
        } else {
            "/"
        }

        // Browsable items as a grid (2), playable items as a list (1).
        val extras = Bundle().apply {
            putBoolean("android.media.browse.SEARCH_SUPPORTED", false)
            putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
        }

        return BrowserRoot(mediaRootItemInID, extras)
    }

    override fun onLoadChildren(parentMediaId: String,
                                result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // Every parentMediaId is answered with the same full cached list; the id is only logged.
        logWithThread("onLoadChildren parentMediaId = $parentMediaId")

        var resultsSent = false
        // Dispatchers.Main queues this block instead of running it at once, so when the method
        // returns on the main thread resultsSent is still false and detach defers the reply until
        // sendResult runs here.
        serviceScope.launch {

            val mediaItemMetadatas = mediaSource.loadCachedMusics()
            when(mediaItemMetadatas) {
                is Result2.Success -> {
                    val mediaItems =
                        toMetadata(mediaItemMetadatas.data)
                            .map {
                                // The browsable or playable flags come from a long extra in each
                                // metadata bundle and are narrowed to Int.
                                MediaBrowserCompat.MediaItem(it.description,
                                    it.getLong("jp.tortetor.music.metadata.FLAGS").toInt())
                            }

                    logWithThread("onLoadChildren successfully loadMusics = ${mediaItems.size}")
                    result.sendResult(mediaItems.toMutableList())
                }
                is Result2.Failure -> {
                    // Clients learn of the failure through a session event, and the null result
                    // tells the browser the load failed.
                    mediaSession.sendSessionEvent("jp.tortetor.music.media.session.NETWORK_FAILURE", null)
                    result.sendResult(null)
                }
            }

            resultsSent = true
        }

        logWithThread("onLoadChildren resultsSent = $resultsSent")
        if (!resultsSent) {
            // Without detach, the framework would send an empty reply as soon as this method
            // returns.
            result.detach()
        }
    }

    override fun onSearch(query: String, extras: Bundle?,
                          result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // Search is not supported; the default reports it as not implemented.
        super.onSearch(query, extras, result)
    }

    override fun onCreate() {
        super.onCreate()

        // Tapping the session, for example in the notification, opens the app's launcher activity;
        // with no launcher intent no session activity is set.
        val launchIntent = packageManager?.getLaunchIntentForPackage(packageName)
        val sessionActivityPendingIntent = if (launchIntent == null) {
            null
        } else {
            PendingIntent
                .getActivity(this, 0, launchIntent, PENDING_INTENT_FLAGS)
        }

        val mbrIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        // Used as the session's media-button receiver intent, so hardware button presses are
        // delivered while the session is inactive.
        val pendingIntent = PendingIntent.getBroadcast(applicationContext, 0, mbrIntent,
            PENDING_INTENT_FLAGS)
        mediaSession = MediaSessionCompat(this, "MusicService",
            null,
            pendingIntent).apply {
            setSessionActivity(sessionActivityPendingIntent)
            isActive = true
        }
        // Publishing the token lets MediaBrowser clients connect to this session once onGetRoot
        // accepts them.
        sessionToken = mediaSession.sessionToken
        mediaController = MediaControllerCompat(this, mediaSession)
            .apply { registerCallback(MediaControllerCallback()) }
        notificationBuilder = NotificationBuilder(this)
        notificationManager = NotificationManagerCompat.from(this)

        // Created here but registered only once playback starts buffering or playing.
        becomingNoisyReceiver = BecomingNoisyReceiver(this, mediaSession.sessionToken)
        networkStateReceiver =
            ConnectivityChangeReceiver(this, mediaSession.sessionToken).apply { register() }

        // Reuses the repository held by the shared holder or creates one, while holding the
        // holder's lock; the cast requires DefaultMusicsRepository.
        mediaSource = synchronized(ServiceLocator) {
            ServiceLocator.musicsRepository ?: ServiceLocator.musicsRepository
                ?: ServiceLocator.createMusicsRepository(this)
        } as DefaultMusicsRepository

        val mediaSessionConnector = MediaSessionConnector(mediaSession)

        val userAgent = AppGlobals.userAgentProvider.getUserAgent()
        val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)

        // First read of exoPlayer, which builds it; the preparer loads media from mediaSource into
        // the player through dataSourceFactory on serviceScope.
        val playbackPreparer = MimiPlaybackPreparer(
            this,
            serviceScope, mediaSource, exoPlayer,
            dataSourceFactory)

        mediaSessionConnector.apply {
            // From here the connector keeps the session's playback state and metadata in sync with
            // the player, which is what MediaControllerCallback reacts to.
            setPlayer(exoPlayer)
            setPlaybackPreparer(playbackPreparer)
            setQueueNavigator(MediaSessionQueueNavigator(mediaSession))
            setCustomActionProviders(PlaybackCustomAction())

            setErrorMessageProvider(PlaybackErrorMessageProvider())
        }
    }

    override fun onDestroy() {
        // The session is released first, then receivers, coroutines and finally the player that
        // the session was driving.
        mediaSession.isActive = false
        mediaSession.release()
        if (networkStateReceiver.registered) {
            networkStateReceiver.unregister()
        }
        if (becomingNoisyReceiver.registered) {
            becomingNoisyReceiver.unregister()
        }

        // Cancelling before the player is released stops queued coroutines from using a released
        // player or session.
        serviceJob.cancel()
        exoPlayer.release()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)

        // Removing the task from recents stops playback and empties the queue; the resulting state
        // change lets the callback take the service out of the foreground.
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
    }
}
