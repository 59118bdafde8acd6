/*
 * Keeps the generic List<MusicPic> type so Gson builds MusicPic elements.
 */
package jp.tortetor.music.data.entity

import com.google.gson.reflect.TypeToken

class MusicPicListType : TypeToken<List<MusicPic>>()
