package api

import jp.tortetor.music.data.entity.HttpResult
import jp.tortetor.music.data.entity.Music
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * The music service's remote API: one sound's playable data, loaded lazily when a queued row is
 * not valid yet (MusicsRemoteDataSource.loadMusic). info is null when the server sends none.
 */
interface MusicsApi {

    @GET("/sound/get-sound")
    @Headers("Domain-Name: mimi")
    suspend fun getMusic(@Query("sound_id") soundId: Int): HttpResult<Music?>
}
