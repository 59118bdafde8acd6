/*
 * Steers a media session on connectivity broadcasts. On an available mobile network it stops
 * buffering or playing media when the stored mobile-network setting is false. Otherwise, if Wi-Fi
 * is active and a current media id is set, it restarts that media by search when the session state
 * is none. Commands go through a controller built from the session token.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import broadcast.ContextBroadcastReceiver
import app.core.AppGlobals
import jp.tortetor.core.util.NetworkUtils
import prefs.KeyValueStore

/**
 * 连接变化接收器
 *
 * @property mediaController 媒体控制器
 *
 * @param context 上下文
 * @param token  媒体会话令牌
 */
class ConnectivityChangeReceiver(context: Context, token: MediaSessionCompat.Token) : ContextBroadcastReceiver(context) {
    /**
     * 媒体控制器
     */
    private val mediaController = MediaControllerCompat(context, token)

    /**
     * 当接收到广播时调用
     *
     * @param context 上下文
     * @param intent 意图
     */
    override fun onReceive(context: Context, intent: Intent) {
        val networkInfo = NetworkUtils.getNetworkInfo()

        // A null or unavailable network, or any non-mobile type, falls through to the Wi-Fi branch
        // below.
        if (networkInfo != null && networkInfo.isAvailable && networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            // 若未允许使用移动网络，则停止正在缓冲或播放的内容
            if (!KeyValueStore.getBoolean("music.sp.key.ENABLE_MOBILE_NETWORK", true)) {
                val playbackState = mediaController.playbackState
                // Paused or stopped sessions are left alone, so only active playback is cut off.
                if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                    mediaController.transportControls.stop()
                }
            }
        } else {
            // The active network is queried again here instead of reusing networkInfo; a missing
            // service gives null, and resuming is skipped.
            val connectivityManager = AppGlobals.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

            // 切换到 Wi-Fi 后恢复当前媒体的播放
            if (connectivityManager?.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI) {
                // When the current id equals this placeholder string, nothing is resumed.
                if (AppGlobals.currentMediaId != "@empty_media_id@") {
                    val playbackState = mediaController.playbackState
                    // Only STATE_NONE triggers a restart, so a session that is paused, stopped or
                    // already playing keeps its state.
                    if (playbackState.state == PlaybackStateCompat.STATE_NONE) {
                        mediaController.transportControls.playFromSearch(AppGlobals.currentMediaId, null)
                    }
                }
            }
        }
    }

    /**
     * 获取意图过滤器
     *
     * @return 意图过滤器
     */
    override fun getIntentFilter(): IntentFilter {
        return IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    }
}
