package api

import jp.tortetor.music.data.entity.HttpResult
import jp.tortetor.music.data.entity.Music
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * The music service's one call: a sound's playable data (URLs, cover, duration, counts) by id.
 */
interface MusicsApi {
    @Headers("Domain-Name: mimi")
    @GET("/sound/get-sound")
    suspend fun getMusic(@Query("sound_id") id: Int): HttpResult<Music>
}
