/*
 * Carries the now-playing track's fields, with its picture list kept as a JSON string that is
 * parsed again on each request.
 */
package app.media2

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.tortetor.music.data.entity.MusicPic

data class NowPlayingMetadata(
    @JvmField val id: String,
    @JvmField val albumArtUri: Uri,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val duration: Long,
    @JvmField val viewCount: Long,
    @JvmField val commentCount: Long,
    @JvmField val createTime: Long,
    val isNeedPay: Boolean,
    private val pictures: String?
) {

    /**
     * Returns null when no JSON is stored; otherwise Gson parses it, with the TypeToken supplying
     * the generic List<MusicPic> type that erasure would lose.
     */
    fun getPictures(): List<MusicPic>? {
        return pictures?.let {
            val type =
                object : TypeToken<List<MusicPic>>() {}.type
            return Gson().fromJson<List<MusicPic>>(it, type)
        }
    }

    /**
     * The printed form leaves out subtitle and the raw picture JSON.
     */
    override fun toString(): String {
        return "NowPlayingMetadata(id='$id', albumArtUri=$albumArtUri, title=$title, duration=$duration, viewCount=$viewCount, commentCount=$commentCount, createTime=$createTime, isNeedPay=$isNeedPay)"
    }
}
