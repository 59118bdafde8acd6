/*
 * Picks PendingIntent flags once: update-current, plus immutable when running on API level S or
 * above.
 */
package app.logging

import android.app.PendingIntent
import android.os.Build

/**
 * PendingIntent标志
 */
val PENDING_INTENT_FLAGS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
} else {
    PendingIntent.FLAG_UPDATE_CURRENT
}
