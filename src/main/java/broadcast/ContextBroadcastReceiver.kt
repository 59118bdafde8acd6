package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

/**
 * A receiver that registers itself on the given context, at most once at a time.
 */
abstract class ContextBroadcastReceiver(private val context: Context) : BroadcastReceiver() {
    var registered = false
        private set

    abstract fun getIntentFilter(): IntentFilter

    fun register() {
        if (!registered) {
            // From Android 13 a runtime receiver states whether other apps may send to it; the
            // system's broadcasts reach it either way.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, getIntentFilter(), Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(this, getIntentFilter())
            }
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }
}
