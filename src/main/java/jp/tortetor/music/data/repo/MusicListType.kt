/*
 * Keeps the generic List<Music> type so searchMusics gets Music elements from Gson.
 */
package jp.tortetor.music.data.repo

import com.google.gson.reflect.TypeToken
import jp.tortetor.music.data.entity.Music

class MusicListType: TypeToken<List<Music>>()
