/*
 * Turns Music rows into MediaMetadataCompat objects for a media session. The single-row function
 * fills the standard id, title, artist, album, art, duration, year and track keys, plus custom
 * keys for intro, view and comment counts, payment, pictures and last position. A null intro is
 * stored as an empty string, and the picture list is stored as Gson JSON, or null when there is
 * none. Every row is flagged playable. The list form maps each row in order.
 */
package mapper

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import com.google.gson.Gson
import jp.tortetor.music.data.entity.Music

/**
 * A Music row as session metadata: the standard keys plus the app's own
 * "jp.tortetor.music.metadata." keys that the now-playing screen reads.
 */
fun toMetadata(music: Music): MediaMetadataCompat =
    MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, music.musicId)
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.title)
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.username)
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.album)
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, music.imageUrl)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, music.imageUrl)
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.duration)
        .putLong(MediaMetadataCompat.METADATA_KEY_YEAR, music.createTime)
        .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, music.trackNumber)
        .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, music.totalTrackCount)
        .putString("jp.tortetor.music.metadata.INTROS", music.intro ?: "")
        .putLong("jp.tortetor.music.metadata.VIEW_COUNT", music.viewCount)
        .putLong("jp.tortetor.music.metadata.COMMENT_COUNT", music.allComments)
        .putLong("jp.tortetor.music.metadata.NEEDPAY", music.needPay)
        .putString("jp.tortetor.music.metadata.PICS", music.pics?.let { Gson().toJson(it) })
        .putLong("jp.tortetor.music.metadata.LAST_POSITION", music.recentlyPosition)
        .putLong("jp.tortetor.music.metadata.FLAGS", MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
        .build()

/**
 * Keeps order and size, so result[i] describes musics[i]. An empty list gives an empty list.
 */
fun toMetadata(musics: List<Music>): List<MediaMetadataCompat> = musics.map { toMetadata(it) }
