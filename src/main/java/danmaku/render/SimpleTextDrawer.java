/*
 * measureDanmaku stores the size in the item. drawLines reads the stored height back to space the
 * lines, so multi-line text must be measured before it is drawn.
 */
package danmaku.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import app.player.LayoutItem;

/**
 * The default drawer: plain text, one line or several, with the stroke drawn first when the
 * paint config asks for one. The measured size goes to the item's left (width) and top (height).
 */
public class SimpleTextDrawer extends DanmakuDrawer {

    @Override
    public void measureDanmaku(LayoutItem danmaku, TextPaint textPaint, boolean forceWidthHeight) {
        // Text without lines is measured whole. With lines, the widest one wins: "ab" and "abcd"
        // give the width of "abcd" and a count of 2.
        float width = 0;
        int count = 1;
        if (danmaku.lines == null) {
            width = danmaku.text == null ? 0 : textPaint.measureText(danmaku.text.toString());
        } else {
            for (String line : danmaku.lines) {
                width = Math.max(width, textPaint.measureText(line));
            }
            count = danmaku.lines.length;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so ascent −20, descent 5 and leading 0 give 25.
        float lineHeight = metrics.descent - metrics.ascent + metrics.leading;
        // If the metrics give no positive height, the text size is used instead.
        if (lineHeight <= 0) {
            lineHeight = textPaint.getTextSize();
        }
        danmaku.left = width;
        // Height is the line height times the count: 25 × 3 lines gives 75.
        danmaku.top = lineHeight * count;
    }

    @Override
    public void drawDanmaku(LayoutItem danmaku, Canvas canvas, float mLeft, float mTop,
                            boolean paramBoolean, CanvasDanmakuRenderer.PaintConfig displayer) {
        if (danmaku.text == null) {
            return;
        }
        // The stroke is drawn before the fill, so the fill covers the inner half of the outline.
        if (displayer.canDrawStroke(danmaku)) {
            TextPaint strokePaint = displayer.obtainTextPaint(danmaku, false);
            displayer.applyPaintStyle(danmaku, strokePaint, true);
            strokePaint.setStrokeWidth(displayer.strokeWidth);
            drawLines(danmaku, canvas, mLeft, mTop, strokePaint);
        }
        TextPaint fillPaint = displayer.obtainTextPaint(danmaku, false);
        displayer.applyPaintStyle(danmaku, fillPaint, false);
        drawLines(danmaku, canvas, mLeft, mTop, fillPaint);
    }

    private void drawLines(LayoutItem danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        // Subtracting the negative ascent moves the first baseline down from the top: top 100 and
        // ascent −20 give 120.
        float baseline = top - paint.ascent();
        if (danmaku.lines == null) {
            canvas.drawText(danmaku.text.toString(), left + danmaku.margin, baseline + danmaku.margin, paint);
            return;
        }
        // The line step is recovered from the measured height, for example 75 / 3 = 25. An empty
        // array would divide by zero, so it gives 0 instead.
        float lineHeight = danmaku.lines.length == 0 ? 0 : danmaku.top / danmaku.lines.length;
        for (String line : danmaku.lines) {
            // The margin offsets both x and y of every line.
            canvas.drawText(line, left + danmaku.margin, baseline + danmaku.margin, paint);
            baseline += lineHeight;
        }
    }
}
