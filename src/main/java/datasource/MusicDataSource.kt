package datasource

import jp.tortetor.music.data.Result2
import jp.tortetor.music.data.entity.Music

/**
 * One source of Music rows: the local Room store or the remote API.
 */
interface MusicDataSource {
    suspend fun loadMusics(): Result2<List<Music>>

    suspend fun loadMusic(musicId: String): Result2<Music>

    suspend fun saveMusic(music: Music)

    suspend fun saveMusics(musics: List<Music>)

    suspend fun deleteMusic(musicId: String)

    suspend fun updateRecentlyPosition(musicId: String, position: Long)

    suspend fun deleteAllMusics()

    suspend fun updateMusic(music: Music): Int
}
