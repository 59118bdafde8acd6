package ext

import android.net.Uri
import android.view.View
import android.view.ViewGroup

/** Small helpers of the now-playing screen. */
object CommonExt {
    /** The first view with the id below (or at) the given view, as generated view bindings look it up. */
    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? {
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i).findViewById<View>(id)
            if (child != null) return child
        }
        return null
    }

    @JvmStatic
    fun find(view: View, id: Int): View? = findChildViewById(view, id)

    /** The string as a Uri; null, empty or unparsable gives Uri.EMPTY. */
    @JvmStatic
    fun toUriOrEmpty(value: String?): Uri =
        if (value.isNullOrEmpty()) Uri.EMPTY else runCatching { Uri.parse(value) }.getOrDefault(Uri.EMPTY)

    /** The drawer's proxy: nothing to prepare or release for plain text. */
    @JvmStatic
    fun createStufferProxy(): Any = Any()
}
