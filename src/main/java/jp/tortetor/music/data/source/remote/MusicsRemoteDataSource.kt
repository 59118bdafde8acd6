/*
 * Implements the music data source against a remote API, but only single-track lookup calls the
 * API: the list load returns an empty success, the update reports 1, and the save, delete and
 * position methods do nothing. loadMusic moves to the IO dispatcher, wraps the API request in
 * safeApiCall and turns the response into a Result2 holding either the track or an error.
 */
package jp.tortetor.music.data.source.remote

import androidx.lifecycle.MutableLiveData
import api.MusicsApi
import datasource.MusicDataSource
import jp.tortetor.music.data.Errors
import jp.tortetor.music.data.Result2
import jp.tortetor.music.data.entity.Music
import jp.tortetor.music.data.safeApiCall
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2 as Log

class MusicsRemoteDataSource(private val remoteApi: MusicsApi) : MusicDataSource {
    /**
     * Fixed to the IO dispatcher so that loadMusic's network call runs off the caller's thread.
     */
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    init {
        // Created here but not kept.
        MutableLiveData<List<Music>>()
    }

    override suspend fun loadMusics(): Result2<List<Music>> = Result2.Success(emptyList())

    override suspend fun updateMusic(music: Music): Int = 1

    override suspend fun saveMusic(music: Music) {}

    override suspend fun saveMusics(music: List<Music>) {}

    override suspend fun deleteMusic(musicId: String) {}

    override suspend fun updateRecentlyPosition(musicId: String, time: Long) {}

    override suspend fun loadMusic(musicId: String): Result2<Music> = withContext(ioDispatcher) {
        Log.info("loadMusic 开始... $musicId , ${Thread.currentThread().name}")
        // The string id is converted to Int inside the lambda passed to safeApiCall, so the
        // conversion happens within that wrapped call.
        val musicApiResult = safeApiCall { remoteApi.getMusic(musicId.toInt()) }
        Log.info("loadMusic 完毕... $musicId , ${Thread.currentThread().name}")
        when (musicApiResult) {
            is Result2.Success -> musicApiResult.data.info?.let {
                Result2.Success(it)
            } ?: Result2.Failure(Errors.EmptyResultError)
            is Result2.Failure -> Result2.Failure(musicApiResult.error)
        }
    }

    override suspend fun deleteAllMusics() {}
}
