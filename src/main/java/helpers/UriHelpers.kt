package helpers

import android.net.Uri

/** A string as a Uri; null or empty gives Uri.EMPTY. */
fun String?.toUri(): Uri = if (this.isNullOrEmpty()) Uri.EMPTY else Uri.parse(this)
