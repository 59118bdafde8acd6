package playback

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import mapper.toMetadata
import musicstore.MusicDatabaseHolder

/**
 * The session queue mirrors the repository's list (window i plays the repository's item i).
 * Every metadata key travels in the description's extras, which the connector copies into the
 * session metadata.
 */
class MediaSessionQueueNavigator(mediaSession: MediaSessionCompat) : TimelineQueueNavigator(mediaSession) {
    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        // Looked up by the window's media id, so a list being rearranged never shows another
        // sound's metadata for a window.
        val window = player.currentTimeline.getWindow(windowIndex, Timeline.Window())
        val mediaId = window.mediaItem.mediaId
        val music = MusicDatabaseHolder.musicsRepository?.firstOrNull { it.musicId == mediaId }
            ?: return MediaDescriptionCompat.Builder().setMediaId(mediaId)
                // A row not stored yet has no known duration: 0 (the screen waits), not the
                // connector's -1 for an unset one.
                .setExtras(Bundle().apply { putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L) }).build()
        val metadata = toMetadata(music)
        // A row stored from a list and not fetched yet has no duration: the player's, once known.
        val extras = metadata.bundle
        if (music.duration <= 0L && window.durationMs != C.TIME_UNSET) {
            extras.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, window.durationMs)
        }
        val description = metadata.description
        return MediaDescriptionCompat.Builder()
            .setMediaId(description.mediaId)
            .setTitle(description.title)
            .setSubtitle(description.subtitle)
            .setDescription(description.description)
            .setIconUri(description.iconUri)
            .setExtras(extras)
            .build()
    }
}
