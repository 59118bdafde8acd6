/*
 * Shares a lazily built Gson, the map keys whose values are shown, and a reader that returns the
 * error body text without consuming it.
 */
@file:JvmName("ResponseErrorListenerImplKt")

package jp.tortetor.app

import com.google.gson.Gson
import retrofit2.HttpException

val gson:Lazy<Gson> = lazy {
    Gson()
}
val sensitiveKeys= arrayOf(
    "password","account","username","avatar_file"
)
/**
 * Returns null when there is no response or no error body.
 */
fun HttpException.readErrorBody():String?{
    val errorBody = response()?.errorBody()
    val source=errorBody?.source()
    source?.request(Long.MAX_VALUE)// Buffer the entire body.
    // Reading a clone of the buffer leaves the original bytes unread, so later readers still get
    // the full body.
    return source?.buffer?.clone()?.readString(Charsets.UTF_8)
}
