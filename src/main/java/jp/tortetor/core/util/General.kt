/*
 * Small helpers: sniffing an image file's format from its first bytes, rendering bytes as hex, and
 * converting dp to pixels with the system density.
 */
package jp.tortetor.core.util

import android.content.res.Resources
import java.io.File

// Detects the image type from the file's leading magic bytes.
fun detectImageFormat(file: File): String? {
  return file.takeIf { it.exists() }?.let { existing ->
    try {
      existing.inputStream().use {
        val cache = ByteArray(12)
        // A file shorter than 12 bytes leaves the rest of the buffer zero. An empty file reads -1
        // and yields null.
        val count = it.read(cache)
        if (count < 0) return@use null
        val hex = toHex(cache)
        return@use when {
          hex.length > 5 && hex.substring(0, 6) == "ffd8ff" -> "jpg"
          hex.length > 7 && hex.substring(0, 8) == "89504e47" -> "png"
          hex.length > 7 && hex.substring(0, 8) == "47494638" -> "gif"
          else -> {
            // Each byte decodes to exactly one character, so the string is always 12 characters.
            val ascii = String(cache, Charsets.ISO_8859_1)
            if (ascii.length == 12 && ascii.substring(0, 4) == "RIFF"
                && ascii.substring(8, 12) == "WEBP") "webp" else null
          }
        }
      }
    } catch (t: Throwable) {
      // Any read failure is reported as an unknown format.
      null
    }
  }
}

fun toHex(value: ByteArray): String {
  // Each byte is formatted unsigned as two lowercase digits, so byte -1 becomes ff.
  return value.joinToString(separator = "") { "%02x".format(it) }
}

fun Int.dpToPx(): Int {
  val density = Resources.getSystem().displayMetrics.density
  // Truncates toward zero: 10 at density 2.75 gives 27.5, returned as 27.
  return (this * density).toInt()
}
