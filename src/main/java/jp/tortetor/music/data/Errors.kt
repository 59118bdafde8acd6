/*
 * Error types: an empty result, or a network error with an HTTP code and description.
 */
package jp.tortetor.music.data

sealed class Errors : Throwable() {

    object EmptyResultError : Errors()

    data class NetworkError(val code: Int = -1, val desc: String = "") : Errors()
}
