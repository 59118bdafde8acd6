/*
 * A single-line text view that scrolls as a marquee. It always reports focus, so the marquee can
 * run without the view really holding focus.
 */
package jp.tortetor.app.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView {

    @Override // android.widget.TextView, android.view.View
    public final boolean isFocused() {
        return true;
    }

    public ScrollTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** Starts the marquee: a selected marquee-ellipsized text scrolls. */
    public final void startScroll() {
        setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
        setSelected(true);
    }
}
