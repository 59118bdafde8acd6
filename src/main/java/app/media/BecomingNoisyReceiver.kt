/*
 * Pauses a media session when the system reports that audio is becoming noisy, such as when
 * headphones are unplugged. It builds its own MediaControllerCompat from the session token and
 * sends the pause as a transport control, and getIntentFilter limits delivery to that one action.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import broadcast.ContextBroadcastReceiver

/**
 * 音频变嘈杂时暂停播放的接收器
 *
 * @property mediaController 媒体控制器
 *
 * @param context 上下文
 * @param token  媒体会话令牌
 */
class BecomingNoisyReceiver(context: Context, token: MediaSessionCompat.Token) : ContextBroadcastReceiver(context) {
    /**
     * 媒体控制器
     */
    private val mediaController = MediaControllerCompat(context, token)

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, so widening the filter would not cause extra pauses.
        when (intent.action) {
            AudioManager.ACTION_AUDIO_BECOMING_NOISY -> {
                mediaController.transportControls.pause()
            }
            else -> {}
        }
    }

    /**
     * 获取意图过滤器
     *
     * @return 意图过滤器
     */
    override fun getIntentFilter(): IntentFilter {
        return IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    }
}
