/*
 * Holds the now-playing screen's LiveData and forwards transport controls from the shared music
 * service connection. On creation it registers one observer on the connection's playback state and
 * removes it in onCleared. After that, the connection no longer refers to this model through it.
 * The nested factory supplies the constructor arguments that a no-argument factory cannot.
 */
package app.playback.observers

import android.app.Application
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.tortetor.music.common.MusicServiceConnection

/**
 * The now-playing screen's own view of the session: the playback state and the play-mode icon
 * (MediaObserver kind 1 fills both from the connection's state).
 */
class NowPlayingViewModel(
    application: Application,
    private val mediaId: String,
    private val connection: MusicServiceConnection
) : AndroidViewModel(application) {

    @JvmField
    val playbackState = MutableLiveData<PlaybackStateCompat>()

    @JvmField
    val playModeIcon = MutableLiveData<Int>()

    /**
     * Read from the connection on every access, so it follows whatever controls the connection
     * currently holds.
     */
    val transportControls
        get() = connection.transportControls

    private val playbackStateObserver = MediaObserver(this, 1)

    init {
        // observeForever has no lifecycle owner, so this observer stays registered until onCleared
        // removes it.
        connection.playbackState.observeForever(playbackStateObserver)
    }

    override fun onCleared() {
        connection.playbackState.removeObserver(playbackStateObserver)
    }

    class Factory(
        private val application: Application,
        private val mediaId: String,
        private val connection: MusicServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds a NowPlayingViewModel. The unchecked cast means
         * asking for another class fails where the caller uses the result.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NowPlayingViewModel(application, mediaId, connection) as T
    }
}
