/*
 * Track model filled by Gson from JSON, using the SerializedName keys. Unannotated properties such
 * as recentlyPosition are matched by their own names.
 */
package jp.tortetor.music.data.entity

import com.google.gson.annotations.SerializedName

data class Music(
    @SerializedName("id")
    var musicId: String = "",
    @SerializedName("soundstr")
    var title: String = "",
    @SerializedName("catalog_id")
    var album: String = "",
    @SerializedName("username")
    var username: String = "",
    @SerializedName("front_cover")
    var imageUrl: String = "",//专辑或封面
    @SerializedName("duration")
    var duration: Long = -1,//时长
    var recentlyPosition: Long = 0,//最近一次播放位置
    @SerializedName("need_pay")
    var needPay: Long = 0,//是否需要付费播放
    @SerializedName("soundurl")
    var mediaUrl: String = "",
    @SerializedName("soundurl_32")
    var mediaUrl32: String = "",
    @SerializedName("soundurl_64")
    var mediaUrl64: String = "",
    @SerializedName("soundurl_128")
    var mediaUrl128: String = "",
    @SerializedName("view_count")
    var viewCount: Long = 0,
    @SerializedName("all_comments")
    var allComments: Long = 0,
    @SerializedName("create_time")
    var createTime: Long = 0,
    var trackNumber: Long = 0,
    var totalTrackCount: Long = 0,
    var isDataValid: Boolean = true,
    var pics: List<MusicPic>? = null
) {
    /**
     * Declared outside the constructor, so intro is left out of equals, hashCode, toString and
     * copy.
     */
    @SerializedName("intro")
    var intro: String = ""

    /**
     * Playback reads the soundurl_64 value, not mediaUrl or the other bitrate fields.
     */
    val mediaUri: String
        get() = mediaUrl64

    /**
     * Only a needPay of exactly 1 counts as paid; the default 0 and any other value give false.
     */
    val isNeedPay: Boolean
        get() = needPay == 1L
}
