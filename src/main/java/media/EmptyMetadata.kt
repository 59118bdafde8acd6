package media

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Placeholders before the session reports anything: a STATE_NONE state and metadata with no
 * media id.
 */
object EmptyMetadata {
    @JvmField
    val playbackState: PlaybackStateCompat = PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
        .build()

    @JvmField
    val metadata: MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        .build()
}
