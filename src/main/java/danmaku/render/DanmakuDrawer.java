/*
 * Abstract drawing strategy for one danmaku: subclasses draw it on a canvas with the given
 * PaintConfig and measure it. prepare() is an optional hook that does nothing by default.
 */
package danmaku.render;

import android.graphics.Canvas;
import android.text.TextPaint;

import app.player.LayoutItem;

public abstract class DanmakuDrawer {

    public abstract void drawDanmaku(LayoutItem danmaku, Canvas canvas, float mLeft, float mTop,
                                     boolean paramBoolean, CanvasDanmakuRenderer.PaintConfig displayer);

    public void prepare(LayoutItem danmaku) {
    }

    public abstract void measureDanmaku(LayoutItem danmaku, TextPaint textPaint, boolean forceWidthHeight);
}
