package app.ui.holder

import android.widget.ImageView
import android.widget.RelativeLayout
import jp.tortetor.app.mvp.ui.widget.ScrollTextView

/**
 * The wallet's tip bar: its root (which is also the clickable layout), icon and scrolling text.
 */
class TipViews(
    @JvmField val root: RelativeLayout,
    @JvmField val icon: ImageView,
    @JvmField val tipLayout: RelativeLayout,
    @JvmField val tipText: ScrollTextView,
)
