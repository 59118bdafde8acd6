package jp.tortetor.app.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout for layouts that the code reads as one, built without ConstraintLayout's own
 * attributes: the resource build here cannot compile ConstraintLayout's attribute table, so only
 * the platform layout attributes are read and the children lie unconstrained.
 */
class PlainConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context) {
    init {
        // The view's own id and visibility, which ConstraintLayout(context) leaves unread.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.id, android.R.attr.visibility))
        id = a.getResourceId(0, NO_ID)
        visibility = when (a.getInt(1, 0)) { 1 -> INVISIBLE; 2 -> GONE; else -> VISIBLE }
        a.recycle()
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        LayoutParams(ViewGroup.MarginLayoutParams(context, attrs))
}
