/*
 * Replaces the span's text with a square drawable whose side is the paint's font height (descent
 * minus ascent). getSize reserves that width plus both margins, so layout leaves room for it, and
 * draw places the icon after the left margin, centred vertically between the line's top and
 * bottom.
 */
package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/** Draws an icon in place of its text, centred on the line, with a left margin and a right gap. */
public final class IconSpan extends ReplacementSpan {
    private final Drawable icon;
    private final int marginLeft;
    private final int marginRight;

    public IconSpan(Drawable icon, int marginLeft, int marginRight) {
        this.icon = icon;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    private int size(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // For ascent -12 and descent 4 the icon is 16 px square; the max keeps it at least 1 px
        // when the metrics are zero or inverted.
        return Math.max(fm.descent - fm.ascent, 1);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the line keeps the height of the surrounding text.
        return marginLeft + size(paint) + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int size = size(paint);
        int left = (int) x + marginLeft;
        // Centres within top..bottom: with top 0, bottom 20 and size 16, iconTop is 2.
        int iconTop = top + (bottom - top - size) / 2;
        icon.setBounds(left, iconTop, left + size, iconTop + size);
        icon.draw(canvas);
    }
}
