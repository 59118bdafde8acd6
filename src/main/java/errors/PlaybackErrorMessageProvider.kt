package errors

import android.util.Pair
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.util.ErrorMessageProvider

/**
 * The session's error state: the player's error code and a message for it.
 */
class PlaybackErrorMessageProvider : ErrorMessageProvider<PlaybackException> {
    override fun getErrorMessage(throwable: PlaybackException): Pair<Int, String> =
        Pair.create(throwable.errorCode, throwable.message ?: throwable.errorCodeName)
}
