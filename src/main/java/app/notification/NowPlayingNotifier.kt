/*
 * Builds the media-playback notification for the current track. Each build first makes sure the
 * low-importance channel exists, then loads the thumbnail with Glide, blocking until the bitmap
 * arrives. It then fills a NotificationCompat builder with title, subtitle, art, a tap intent and
 * a dismiss intent. The shared viewIntent field is rewritten on every call, so its data reflects
 * the last track built.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.media.session.MediaButtonReceiver
import androidx.core.app.NotificationCompat
import app.logging.PENDING_INTENT_FLAGS
import com.bumptech.glide.Glide
import jp.tortetor.app.R
import media.NowPlayingInfo

class NowPlayingNotifier(val context: Context) {

    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val viewIntent = Intent(Intent.ACTION_VIEW).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    }
    /**
     * Sent when the notification is dismissed, delivering a stop action through the media button
     * receiver.
     */
    val mediaButtonIntent =
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)

    /**
     * Creates the channel only when it is missing, so calling this before each build costs just a
     * lookup after the first time; low importance keeps the notification silent.
     */
    private fun createNotificationChannel() {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(
                NOW_PLAYING_NOTIFICATION_CHANNEL
            ) == null
        ) {
            val name = "Tunely Music Channel"
            val description = "Show what playing"
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(
                NOW_PLAYING_NOTIFICATION_CHANNEL,
                name,
                importance
            ).apply {
                this.description = description
            }

            // Register the channel with the system
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun buildNotification(
        notificationInfo: NowPlayingInfo
    ): Notification {
        createNotificationChannel()

        val notificationBuilder =
            NotificationCompat.Builder(context, NOW_PLAYING_NOTIFICATION_CHANNEL)

        @Suppress("UNCHECKED_CAST")
        val requestBuilder =
            (Glide.with(context).asBitmap()
                .error(R.drawable.ic_notification) as com.bumptech.glide.RequestBuilder<Bitmap>)
                .load(notificationInfo.thumbnail as String?)
        // The art is requested at the system's large-icon dimensions, with the pixel float values
        // truncated to whole pixels.
        val largeIconWidth =
            context.resources.getDimension(android.R.dimen.notification_large_icon_width).toInt()
        val largeIconHeight =
            context.resources.getDimension(android.R.dimen.notification_large_icon_height).toInt()
        // Load the album art synchronously at the large-icon size
        val futureTarget = requestBuilder.submit(largeIconWidth, largeIconHeight)
        // get() blocks the calling thread until Glide delivers the bitmap.
        val largeIcon = futureTarget.get()

        // The track id goes into the deep-link URI; intent data takes part in PendingIntent
        // matching, so each id yields a distinct PendingIntent despite request code 0.
        viewIntent.data = Uri.parse("mimi://sound/${notificationInfo.id}")
        notificationBuilder.setContentIntent(PendingIntent.getActivity(
            context,
            0,
            viewIntent,
            PENDING_INTENT_FLAGS
        ))
        notificationBuilder.setContentText(notificationInfo.subtitle as String?)
        notificationBuilder.setContentTitle(notificationInfo.title as String?)
        notificationBuilder.setDeleteIntent(mediaButtonIntent)
        notificationBuilder.setLargeIcon(largeIcon)
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.notification_icon_bg_color))
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
        // Later updates to an already shown notification do not sound or vibrate again.
        notificationBuilder.setOnlyAlertOnce(true)
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        val notification = notificationBuilder.build()
        // Clearing the target after build() releases Glide's hold on this request.
        Glide.with(context).clear(futureTarget)
        return notification
    }

    companion object {
        private const val NOW_PLAYING_NOTIFICATION_CHANNEL = "jp.tortetor.music.media.NOW_PLAYING"
    }
}
