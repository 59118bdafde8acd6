/*
 * Outcome of an operation: Success carries the data and Failure carries a Throwable. Failure
 * extends Result2<Nothing>, so it fits any Result2 type.
 */
package jp.tortetor.music.data

sealed class Result2<out R> {

    data class Success<out T>(val data: T) : Result2<T>()

    data class Failure(val error: Throwable) : Result2<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=${this.data}]"
            is Failure -> "Failure[throwable=$error]"
        }
    }

    companion object
}
