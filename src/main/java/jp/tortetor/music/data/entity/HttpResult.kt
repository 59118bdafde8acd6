/*
 * Response envelope pairing a status code and success flag with the payload.
 */
package jp.tortetor.music.data.entity

data class HttpResult<T>(
    val code: Int,
    val success: Boolean,
    val info: T
)
