package playback

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import jp.tortetor.app.R
import prefs.KeyValueStore

/**
 * The play-mode button: 0 plays the list once, 1 repeats the sound, 2 repeats the list, 3
 * shuffles it. "jp.tortetor.music.playmode.SPECIFY_MODE" sets a mode, no extras cycles to the
 * next one; the mode is stored under "music.sp.key.PLAY_MODE".
 */
class PlaybackCustomAction : MediaSessionConnector.CustomActionProvider {
    private var mode = 2

    private val icons = intArrayOf(
        R.drawable.ic_repeat_mode_off,
        R.drawable.ic_repeat_mode_one,
        R.drawable.ic_repeat_mode_all,
        R.drawable.ic_repeat_mode_shuffle
    )

    override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
        if ("ACTION_MIMI_PLAY_MODE" != action) return
        mode = if (extras != null && extras.containsKey("jp.tortetor.music.playmode.SPECIFY_MODE")) {
            extras.getInt("jp.tortetor.music.playmode.SPECIFY_MODE").coerceIn(0, 3)
        } else {
            (mode + 1) % 4
        }
        KeyValueStore.putInt("music.sp.key.PLAY_MODE", mode)

        player.repeatMode = when (mode) {
            0 -> Player.REPEAT_MODE_OFF
            1 -> Player.REPEAT_MODE_ONE
            else -> Player.REPEAT_MODE_ALL
        }
        player.shuffleModeEnabled = mode == 3
    }

    override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction =
        PlaybackStateCompat.CustomAction.Builder("ACTION_MIMI_PLAY_MODE", "play mode", icons[mode])
            .build()
}
