package playback

import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Tells the session's clients when playback failed for want of the network.
 */
class PlayerEventListener(private val mediaSession: MediaSessionCompat) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        // Codes 2000-2999 are the player's IO errors (network, HTTP status, missing file).
        if (error.errorCode in 2000..2999) {
            mediaSession.sendSessionEvent("jp.tortetor.music.media.session.NETWORK_FAILURE", null)
        }
    }
}
