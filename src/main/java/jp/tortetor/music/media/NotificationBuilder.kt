/*
 * Builds the now-playing notification for a media session. The transport actions and the dismiss
 * intent are created once from the context when the builder is constructed. buildNotification
 * creates the channel if it is missing, then reads metadata and playback state through a
 * MediaControllerCompat. It picks buttons from the allowed actions and the current state, and
 * fetches artwork on the IO dispatcher. It then assembles a MediaStyle notification. Because it
 * suspends, callers must invoke it from a coroutine.
 */
package jp.tortetor.music.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.session.MediaButtonReceiver
import com.bumptech.glide.Glide
import app.media.NOTIFICATION_ICON_OPTIONS
import androidx.core.app.NotificationCompat
import jp.tortetor.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2 as Log

/**
 * General purpose class for building media notifications.
 */
class NotificationBuilder(val context: Context) {
    val notificationManager =context.getSystemService(Context.NOTIFICATION_SERVICE)as NotificationManager

    /**
     * Glide request manager tied to the context and reused for every artwork load.
     */
    private val requestManager = Glide.with(context)

    companion object {
        // The same id names the channel created below and is passed to the builder, so posted
        // notifications land on that channel.
        private val NOW_PLAYING_CHANNEL: String = "jp.tortetor.music.media.NOW_PLAYING"
    }

    private val accentColor: Int =Color.parseColor("#fa6470")

    /**
     * Each action wraps a media-button PendingIntent, so a tap arrives as a media button event
     * carrying the matching PlaybackStateCompat action.
     */
    private val previousAction =NotificationCompat.Action(R.drawable.exo_controls_previous, context.getString(R.string.notification_skip_to_previous), MediaButtonReceiver.buildMediaButtonPendingIntent(context,PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))

    private val playAction =NotificationCompat.Action(R.drawable.exo_controls_play, context.getString(R.string.notification_play), MediaButtonReceiver.buildMediaButtonPendingIntent(context,PlaybackStateCompat.ACTION_PLAY))

    private val pauseAction =NotificationCompat.Action(R.drawable.exo_controls_pause, context.getString(R.string.notification_pause), MediaButtonReceiver.buildMediaButtonPendingIntent(context,PlaybackStateCompat.ACTION_PAUSE))

    private val nextAction =NotificationCompat.Action(R.drawable.exo_controls_next, context.getString(R.string.notification_skip_to_next), MediaButtonReceiver.buildMediaButtonPendingIntent(context,PlaybackStateCompat.ACTION_SKIP_TO_NEXT))

    /**
     * Fired when the user dismisses the notification, turning the swipe into ACTION_STOP.
     */
    private val deleteIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)

    /**
     * Build a notification using the information from the given media session.
     * @param token Token for the media session.
     * @return The notification to display.
     */
    suspend fun buildNotification(
        token: MediaSessionCompat.Token,
    ): Notification {
        // Notification channels are required on API 26 and above.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            &&(notificationManager.getNotificationChannel(NOW_PLAYING_CHANNEL) == null )
        ) {
            // Created only once, when no channel with this id exists; low importance keeps the
            // frequent updates silent.
            val notificationChannel = NotificationChannel(
                NOW_PLAYING_CHANNEL,
                context.getString(R.string.notification_channel),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = context.getString(R.string.notification_channel_description)
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val controller = MediaControllerCompat(context, token)
        val description = controller.getMetadata().description
        // The session must already have a playback state, because the !! throws
        // NullPointerException on null.
        var playbackState = controller.getPlaybackState()!!

        val builder = NotificationCompat.Builder(context,NOW_PLAYING_CHANNEL)

        // Index of the single action shown in the compact view. When previous is added it takes
        // index 0, so play or pause sits at 1; for example, actions [previous, pause, next] show
        // pause, and [play, next] with no previous also show play at index 0.
        var compactView=0
        if ((playbackState.getActions() and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
            != 0L
        ) {
            builder.addAction(previousAction)
            compactView=1
        }
        // Playing or buffering shows pause. Otherwise play appears if ACTION_PLAY is allowed, or
        // if ACTION_PLAY_PAUSE is allowed while paused; with only PLAY_PAUSE allowed and the state
        // stopped, neither button is added.
        if(playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state==PlaybackStateCompat.STATE_BUFFERING) {
            builder.addAction(pauseAction)
        } else if (  (playbackState.getActions() and PlaybackStateCompat.ACTION_PLAY)
            != 0L || ((playbackState.getActions() and PlaybackStateCompat.ACTION_PLAY_PAUSE)
                    != 0L && playbackState.state == PlaybackStateCompat.STATE_PAUSED)
        ) {
            builder.addAction(playAction)
        }
        if ((playbackState.getActions() and PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
            != 0L
        ) {
            builder.addAction(nextAction)
        }

        // Linking the session token lets the system treat this as a media notification tied to
        // that session.
        val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
        mediaStyle.setMediaSession(token)
        mediaStyle.setShowActionsInCompactView(compactView)

        // Artwork is fetched only when the description has an icon URI. Glide's submit(144,
        // 144).get() blocks until loading ends, which is why it runs on Dispatchers.IO. Any
        // exception yields null, so the notification is still built, just without a large icon.
        val bitmap = description.iconUri?.let {
            withContext(Dispatchers.IO) {
                Log.info("notification 下载图片开始... $it")
                val bitmap = try {
                    requestManager
                        .applyDefaultRequestOptions(NOTIFICATION_ICON_OPTIONS)
                        .asBitmap()
                        .load(it)
                        .submit(144, 144)
                        .get()
                } catch (e: Exception) {
                    Log.error("notification 下载图片错误... ${e.message}")
                    null
                }
                Log.info("notification 下载图片结束... ${bitmap?.width}")
                bitmap
            }
        }

        // Tapping the notification launches the activity the session supplies.
        builder.setContentIntent(controller.getSessionActivity())

        builder.setContentText((description.subtitle))
            .setContentTitle(description.title)

        builder
            .setDeleteIntent(deleteIntent)
        // The large icon is null when there was no URI or the download failed.
        builder.setLargeIcon(bitmap)
            .setSmallIcon(R.drawable.ic_notification_small)
        builder.setColor(accentColor)
        // Re-posting this notification for each playback change will not sound or vibrate again.
        builder.setOnlyAlertOnce(true)
        builder.setStyle(mediaStyle)
        // The full content, controls included, stays visible on the lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        return builder.build()
    }
}
