/*
 * Runs a suspending call and returns its value or its thrown error as a Result2, so callers branch
 * on the result instead of catching exceptions.
 */
package jp.tortetor.music.data

import java.io.IOException
import retrofit2.HttpException

/**
 * 安全的API Call
 */
suspend fun <T> safeApiCall(call: suspend () -> T): Result2<T> {
    try {
        return Result2.Success(call())
    } catch (e: Throwable) {
        // An IOException becomes code -1. An HttpException keeps its HTTP status and message. Any
        // other Throwable is wrapped as it is.
        return when (e) {
            is IOException -> Result2.Failure(
                Errors.NetworkError(
                    code = -1,
                    desc = "IOException"
                )
            )
            is HttpException -> Result2.Failure(
                Errors.NetworkError(
                    code = e.code(),
                    desc = e.message()
                )
            )
            else -> Result2.Failure(e)
        }
    }
}
