/*
 * Holds one process-wide media browser connection to a playback service and exposes its state as
 * LiveData. On connect, a controller is built, the stored play mode is sent as a custom action and
 * connected turns true. After that, controller callbacks mirror metadata, playback state and
 * session events into the fields. Every update uses setValue, which LiveData allows only on the
 * main thread.
 */
package jp.tortetor.music.common

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.TelephonyManager
import androidx.lifecycle.MutableLiveData
import jp.tortetor.core.util.NetworkUtils
import media.EmptyMetadata
import net.grandcentrix.tray.core.ItemNotFoundException
import prefs.KeyValueStore

class MusicServiceConnection(context: Context, serviceComponent: ComponentName) {

  @JvmField val connected = MutableLiveData<Boolean>().apply { setValue(false) }
  @JvmField val networkFailed = MutableLiveData<Boolean>().apply { setValue(false) }
  @JvmField val mobileNetworkDisabled = MutableLiveData<Boolean>().apply { setValue(false) }
  @JvmField val playbackState = MutableLiveData<PlaybackStateCompat>().apply { setValue(EmptyMetadata.playbackState) }
  @JvmField val metadata = MutableLiveData<MediaMetadataCompat>().apply { setValue(EmptyMetadata.metadata) }

  var mediaController: MediaControllerCompat? = null

  /**
   * Must stay above browser: initializers run in order, and browser's constructor receives this
   * callback.
   */
  private val connectionCallback = ConnectionCallbackHandler(context)
  val browser = MediaBrowserCompat(
      context, serviceComponent, connectionCallback, null).apply { connect() }

  companion object provider {
    @Volatile
    private var instance: MusicServiceConnection? = null

    @JvmStatic
    fun getInstance(context: Context, name: ComponentName): MusicServiceConnection {
      // Uses double-checked locking on the companion. Only the first call's context and name are
      // used, and later arguments are ignored.
      return instance ?: synchronized(this) {
        instance ?: MusicServiceConnection(context, name).also { instance = it }
      }
    }
  }

  inner class ConnectionCallbackHandler(private val context: Context)
    : MediaBrowserCompat.ConnectionCallback() {

    override fun onConnected() {
      mediaController = MediaControllerCompat(context, browser.sessionToken).apply {
        registerCallback(ControllerCallback())
      }
      mediaController?.transportControls?.apply {
          val extras = Bundle().apply {
            // Falls back to mode 2 when the preference key has never been stored.
            val mode = try {
              KeyValueStore.DefaultStore.preferences.getInt("music.sp.key.PLAY_MODE")
            } catch (_: ItemNotFoundException) {
              2
            }
            putInt("jp.tortetor.music.playmode.SPECIFY_MODE", mode)
          }
          sendCustomAction("ACTION_MIMI_PLAY_MODE", extras)
      }
      connected.setValue(true)
    }

    override fun onConnectionSuspended() {
      connected.setValue(false)
    }

    override fun onConnectionFailed() {
      connected.setValue(false)
    }
  }

  inner class ControllerCallback : MediaControllerCompat.Callback() {
    override fun onSessionDestroyed() {
      // A destroyed session reaches observers the same way as a suspended connection.
      connectionCallback.onConnectionSuspended()
    }

    override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
    }

    /**
     * Null metadata is replaced, so observers never receive null.
     */
    override fun onMetadataChanged(value: MediaMetadataCompat?) {
      metadata.setValue(value ?: EmptyMetadata.metadata)
    }

    override fun onSessionEvent(event: String?, extras: Bundle?) {
      super.onSessionEvent(event, extras)
      // These flags are only ever set to true in this class.
      if ("jp.tortetor.music.media.session.NETWORK_FAILURE" == event) {
        networkFailed.setValue(true)
      } else if ("jp.tortetor.music.media.session.NETWORK_4G_DISABLE" == event) {
        mobileNetworkDisabled.setValue(true)
      }
    }

    override fun onPlaybackStateChanged(value: PlaybackStateCompat?) {
      val state = value ?: EmptyMetadata.playbackState
      playbackState.setValue(state)

      // Inside run, this.state is the state code, while transportControls resolves to the outer
      // property.
      state.run {
        if ((PlaybackStateCompat.STATE_BUFFERING == this.state
                || PlaybackStateCompat.STATE_PLAYING == this.state)
            && this.activeQueueItemId >= 0) {
          NetworkUtils.getNetworkInfo()?.let {
            // 19: LTE carrier aggregation
            if (it.isAvailable && (TelephonyManager.NETWORK_TYPE_LTE == it.subtype
                    || 19 == it.subtype)) {
              // Mobile data counts as enabled when the key is absent. The return leaves
              // onPlaybackStateChanged, so no MUSIC_STATUS command follows the stop.
              if (!KeyValueStore.getBoolean("music.sp.key.ENABLE_MOBILE_NETWORK", true)) {
                mobileNetworkDisabled.setValue(true)
                transportControls?.stop()
                return
              }
            }
          }
        }
      }

      // Forwards the raw value, which may be null, not the placeholder given to observers.
      sendCommand("jp.tortetor.music.command.MUSIC_STATUS", Bundle().apply {
        putParcelable("jp.tortetor.music.extras.MEDIA_STATUS", value)
      })
    }
  }

  fun sendCommand(command: String, parameters: Bundle?) = sendCommand(command, parameters) { _, _ -> }

  fun sendCommand(command: String,
                  parameters: Bundle?,
                  resultCallback: (Int, Bundle?) -> Unit): Boolean {
    // Returns false without sending when disconnected. When connected, it returns true even if the
    // controller is still null.
    return if (browser.isConnected) {
      // Handler() binds to the calling thread's Looper, so results arrive on that thread.
      mediaController?.sendCommand(command, parameters, object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
          resultCallback(resultCode, resultData)
        }
      })
      true
    } else false
  }

  val transportControls: MediaControllerCompat.TransportControls?
    get() = mediaController?.transportControls
}
