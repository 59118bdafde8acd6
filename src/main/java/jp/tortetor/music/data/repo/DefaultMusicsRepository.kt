package jp.tortetor.music.data.repo

import com.google.gson.Gson
import datasource.MusicDataSource
import jp.tortetor.music.data.Errors
import jp.tortetor.music.data.Result2
import jp.tortetor.music.data.entity.Music
import musicstore.MusicList

/**
 * In-memory copy of the local list. size, get, iterator and deleteAt all index into it.
 */
class DefaultMusicsRepository(
    private val remoteDataSource: MusicDataSource,
    private val localDataSource: MusicDataSource
) :  MusicList {

    private val musics = mutableListOf<Music>()

    /**
     * The sounds fetched from remote, by id, kept while the list changes: a list replaced or
     * cleared (CLEAR_LIST_ONLY clears the list only) keeps what was fetched and the play position
     * (recently_position) of each, and rows re-read from Room get their intro back.
     */
    private val fetched = HashMap<String, Music>()

    override suspend fun searchMusics(json: String): Result2<List<Music>> {
        val result: Result2<List<Music>> = try {
            Result2.Success(Gson().fromJson<List<Music>>(json, MusicListType().type))
        } catch (e: Exception) {
            Result2.Failure(e)
        }

        if (result !is Result2.Success) {
            return result
        }

        // Parsed entries are marked invalid so findById fetches them from remote before use.
        for (music in result.data) {
            music.isDataValid = false
        }

        localDataSource.saveMusics(result.data.map { fetched[it.musicId] ?: it })
        // Reloads the in-memory list from storage. The value returned is still the parsed list.
        loadCachedMusics()
        return result
    }

    override suspend fun deleteAll() {
        // Paid sounds fetched before are fetched again when a list holds them.
        fetched.values.forEach { if (it.needPay != 0L) it.isDataValid = false }
        val result = localDataSource.loadMusics()
        if (result !is Result2.Success) {
            if (result is Result2.Failure) {
                result.error.printStackTrace()
            }
            return
        }

        val list = result.data
        for (music in list) {
            // Entries with nonzero needPay are only invalidated, not removed, so the next lookup
            // fetches them again.
            if (music.needPay != 0L) {
                music.isDataValid = false
                localDataSource.updateMusic(music)
            }
        }
    }

    suspend fun loadCachedMusics(): Result2<List<Music>> {
        val result = localDataSource.loadMusics()
        if (result is Result2.Success) {
            musics.also {
                it.clear()
                it.addAll(result.data.onEach { row -> if (row.isDataValid) fetched[row.musicId]?.let { row.intro = it.intro } })
            }
        }

        return result
    }

    override suspend fun updateLastPlayed(musicId: String, position: Long) {
        // Positions are in milliseconds. Tracks missing from the in-memory list are not recorded.
        val music = musics.firstOrNull { it.musicId == musicId }

        // 播放位置不超过 3 秒时不记录
        if (music == null
            || position <= 3_000L) {
            return
        }

        localDataSource.updateRecentlyPosition(music.musicId, position)
        fetched[musicId]?.recentlyPosition = position
    }

    override suspend fun findById(musicId: String): Result2<Music> {
        val result = localDataSource.loadMusic(musicId)
        var needFetch = false
        var recentlyPosition = fetched[musicId]?.recentlyPosition ?: 0L
        if (result is Result2.Success) {
            recentlyPosition = result.data.recentlyPosition
            if (!result.data.isDataValid) {
                needFetch = true
            }
        } else if (result is Result2.Failure
            && result.error is Errors.EmptyResultError) {
            needFetch = true
        }

        if (!needFetch) {
            return result
        }

        val result2 = remoteDataSource.loadMusic(musicId)
        if (result2 is Result2.Success) {
            val music = result2.data
            // Keeps the locally saved playback position on the fresh remote copy.
            music.recentlyPosition = recentlyPosition
            fetched[music.musicId] = music
            val index = musics.indexOfFirst { it.musicId == music.musicId }
            if (index != -1) {
                musics[index] = music
            }

            // A stored row is updated where it stands (a replaced row would move to the list's end,
            // and one deleted meanwhile would come back); a new one is inserted.
            if (result is Result2.Success) localDataSource.updateMusic(music) else localDataSource.saveMusic(music)
        }

        return result2
    }

    override suspend fun refresh() {
        // The in-memory list stays empty until searchMusics reloads it.
        musics.clear()
        localDataSource.deleteAllMusics()
    }

    override suspend fun deleteAt(index: Int) {
        val music = musics.getOrNull(index) ?: return
        localDataSource.deleteMusic(music.musicId)

        musics.remove(music)
    }

    override fun iterator(): Iterator<Music> {
        return musics.iterator()
    }

    override fun size(): Int = musics.size

    override fun get(i: Int): Music? = musics.getOrNull(i)
}
