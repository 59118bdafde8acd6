/*
 * Holds one timed picture entry read by Gson, mapping the stime, img_url, img_width and imgHeight
 * keys, and turns its start time string from seconds into milliseconds.
 */
package jp.tortetor.music.data.entity

import com.google.gson.annotations.SerializedName

class MusicPic(
    @SerializedName("stime")
    var startTime: String? = null,
    var data: Long = 0,
    var size: Int = 0,
    @SerializedName("img_url")
    var imgUrl: String? = null,
    @SerializedName("img_width")
    var imgWidth: String? = null,
    @SerializedName("imgHeight")
    var imgHeight: String? = null
) {

    /**
     * 开始时间毫秒数
     */
    val startTimeMillis: Long
        get() {
            if (startTime == null) {
                return 0
            }

            // Example: "2.5" gives 2500 milliseconds.
            return (startTime!!.toFloat() * 1000).toLong()
        }

}
