/*
 * Describes an iterable, position-indexed list of music entries whose refresh, lookup, search,
 * update and deletion are suspend calls, with lookup and search results wrapped in Result2.
 */
package musicstore

import jp.tortetor.music.data.Result2
import jp.tortetor.music.data.entity.Music

interface MusicList : Iterable<Music> {

    operator fun get(position: Int): Music?

    suspend fun refresh()

    fun size(): Int

    suspend fun findById(musicId: String): Result2<Music>

    suspend fun searchMusics(query: String): Result2<List<Music>>

    suspend fun updateLastPlayed(musicId: String, lastPlayed: Long)

    suspend fun deleteAt(position: Int)

    suspend fun deleteAll()
}
