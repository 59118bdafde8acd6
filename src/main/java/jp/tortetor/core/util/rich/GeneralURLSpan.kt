/*
 * Link span with no URL whose click does nothing. Both overrides are final, so subclasses keep the
 * default link styling.
 */
package jp.tortetor.core.util.rich

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

open class GeneralURLSpan protected constructor() : URLSpan(null as String?) {
    final override fun onClick(widget: View) {
        // Clicks are ignored.
    }

    final override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
    }
}
