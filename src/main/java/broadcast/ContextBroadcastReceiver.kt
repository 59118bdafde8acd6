package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/**
 * A receiver that registers itself on the given context, at most once at a time.
 */
abstract class ContextBroadcastReceiver(private val context: Context) : BroadcastReceiver() {
    var registered = false
        private set

    abstract fun getIntentFilter(): IntentFilter

    fun register() {
        if (!registered) {
            context.registerReceiver(this, getIntentFilter())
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
