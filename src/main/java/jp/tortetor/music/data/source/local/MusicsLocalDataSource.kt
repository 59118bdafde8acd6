/*
 * Wraps a MusicDao as a MusicDataSource and runs most DAO calls on the IO dispatcher; saveMusics
 * instead runs on the caller's context. Exceptions are caught, never rethrown. The read methods
 * turn them into Result2.Failure, most write methods only log them and return normally, and
 * updateMusic returns 0 on failure.
 */
package jp.tortetor.music.data.source.local

import app.music.dao.MusicDao
import datasource.MusicDataSource
import jp.tortetor.music.data.Errors
import jp.tortetor.music.data.Result2
import jp.tortetor.music.data.entity.Music
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

internal class MusicsLocalDataSource constructor(
    private val musicsDao: MusicDao
) : MusicDataSource {

    /**
     * Fixed to Dispatchers.IO rather than passed in through the constructor.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun loadMusics(): Result2<List<Music>> =
        withContext(dispatcher) {
            try {
                Result2.Success(musicsDao.getAll())
            } catch (e: Exception) {
                Logger2.printStackTrace(e)
                Result2.Failure(e)
            }
        }

    override suspend fun loadMusic(itemId: String): Result2<Music> =
        withContext(dispatcher) {
            try {
                val music = musicsDao.getById(itemId)
                // A null row from getById becomes Failure(Errors.EmptyResultError), so a missing
                // id is a failure distinct from a caught exception.
                return@withContext if (music != null) {
                    Result2.Success(music)
                } else {
                    Result2.Failure(Errors.EmptyResultError)
                }
            } catch (e: Exception) {
                Logger2.printStackTrace(e)
                Result2.Failure(e)
            }
        }

    override suspend fun saveMusic(music: Music): Unit =
        withContext(dispatcher) {
            try {
                musicsDao.insertOrReplace(music)
            } catch (e: Exception) {
                Logger2.printStackTrace(e)
            }
        }

    /**
     * There is no withContext here, unlike the other methods, so insertAll runs on whatever
     * dispatcher the caller is using.
     */
    override suspend fun saveMusics(musics: List<Music>) {
        try {
            musicsDao.insertAll(musics)
        } catch (e: Exception) {
            Logger2.printStackTrace(e)
        }
    }

    override suspend fun deleteMusic(itemId: String) =
        withContext(dispatcher) {
            try {
                musicsDao.deleteById(itemId)
            } catch (e: Exception) {
                // Failures are ignored here without logging.
            }
            // The explicit Unit makes the block's value Unit, whatever deleteById returns.
            Unit
        }

    override suspend fun updateRecentlyPosition(itemId: String, position: Long): Unit =
        withContext(dispatcher) {
            try {
                musicsDao.updateRecentlyPosition(itemId,position)
            } catch (e: Exception) {
                Logger2.printStackTrace(e)
            }
        }

    override suspend fun deleteAllMusics() =
        withContext(dispatcher) {
            try {
                musicsDao.deleteAll()
            } catch (e: Exception) {
                Logger2.printStackTrace(e)
            }
            // This has the same role as in deleteMusic: the result is Unit regardless of what
            // deleteAll returns.
            Unit
        }

    override suspend fun updateMusic(music: Music): Int =
        withContext(dispatcher) {
            try {
                return@withContext musicsDao.update(music)
            } catch (e: Exception) {
                Logger2.printStackTrace(e)
            }
            // This is reached only when update throws, since success returns the DAO's count
            // early. A 0 therefore means either a failure or that no rows were updated.
            0
        }

}
