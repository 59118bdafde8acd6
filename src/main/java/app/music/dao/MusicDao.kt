package app.music.dao

import jp.tortetor.music.data.entity.Music

/**
 * Data access for the `musics` table (Musics.db); MusicDaoImpl carries the SQL.
 */
interface MusicDao {
    suspend fun insertOrReplace(music: Music)

    suspend fun insertAll(list: List<Music>)

    suspend fun update(music: Music): Int

    suspend fun updateRecentlyPosition(musicId: String, recentlyPosition: Long)

    suspend fun deleteById(musicId: String): Int

    suspend fun deleteAll()

    suspend fun getAll(): List<Music>

    suspend fun getById(musicId: String): Music?
}
