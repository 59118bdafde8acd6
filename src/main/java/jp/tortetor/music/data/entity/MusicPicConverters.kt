/*
 * Lets Room store a MusicPic list as one Gson JSON string, read back through MusicPicListType; a
 * null list is stored as an empty string, which reads back as null.
 */
package jp.tortetor.music.data.entity

import android.text.TextUtils
import androidx.room.TypeConverter
import com.google.gson.Gson

class MusicPicConverters {

    @TypeConverter
    fun stringToObject(value: String?): List<MusicPic>? {
        if (TextUtils.isEmpty(value)) {
            return null
        }

        return Gson().fromJson<List<MusicPic>>(value, MusicPicListType().type)
    }

    @TypeConverter
    fun objectToString(list: List<MusicPic>?): String {
        if (list == null) {
            return ""
        }

        return Gson().toJson(list)
    }
}
