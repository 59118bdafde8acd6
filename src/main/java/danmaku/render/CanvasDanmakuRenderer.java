/*
 * Holds view geometry, text sizing and paint settings for drawing danmaku on an Android Canvas,
 * and passes each item to a replaceable DanmakuDrawer. setTextSizeScale() reads viewWidth, so it
 * gives a width-based size only after setViewSize() has run. PaintConfig owns the reused paints.
 * obtainTextPaint() prepares a text paint for an item, and applyPaintStyle() sets style, color and
 * alpha on a given paint. bind() hands the item, the canvas and this PaintConfig to the drawer
 * while holding the renderer's monitor.
 */
package danmaku.render;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Objects;

import app.player.BaseRenderer;
import app.player.LayoutItem;

public final class CanvasDanmakuRenderer extends BaseRenderer<Canvas, Typeface> {
    public Canvas canvas;
    public int viewWidth;
    public int viewHeight;
    public float focalLength;
    public Camera camera   = new Camera();
    public Matrix matrix = new Matrix();

    // 渲染和Paint配置
    public final PaintConfig paintConfig = new PaintConfig();
    /**
     * bind() reads this field under the renderer's monitor and draws nothing while it is null.
     */
    public DanmakuDrawer drawer = new SimpleTextDrawer();

    public float scale = 1.0f;
    public int density = DisplayMetrics.DENSITY_DEFAULT;
    public float densityScale = 1.0f;

    /**
     * Computed by setTextSizeScale(); it stays 0 until that runs.
     */
    public int textSizePx = 0;
    public boolean visible = true;

    public int maxWidth  = 2048;
    public int maxHeight = 2048;

    /**
     * The text paint and the temp paint are reused for every item, so a paint returned by
     * obtainTextPaint() is overwritten by the next call with the same isFill value.
     */
    public static final class PaintConfig {
        public boolean antiAlias = true;
        public boolean antiAliasText = true;
        public final TextPaint textPaint;
        public final TextPaint tempPaint;
        public Paint fillPaint;
        public Paint strokePaint;
        public Paint outlinePaint;

        public boolean hasStroke = true;
        public boolean outlineEnabled = false;
        public boolean shadowEnabled = false;
        public boolean shadowActive = false;
        public boolean fillEnabled = true;
        public boolean fillOnly = false;

        public float strokeWidth = 3.5f;
        public float shadowRadius = 4.0f;
        public int lineWidth = 4;

        public float alphaScale = 1.0f;
        public float offsetScale = 1.0f;
        public int fillAlpha = 204;
        public int alpha = 255;
        /**
         * When true, applyPaintStyle() uses alpha, scaled by fillAlpha in fill-only mode, instead
         * of the fixed values.
         */
        public boolean customAlpha;

        public boolean scaleText = false;
        public float textScaleFactor = 1.0f;
        /**
         * The factor the textSizeCache entries were computed with. obtainTextPaint() compares it
         * with textScaleFactor to detect a change.
         */
        public float cachedScale;
        public final HashMap<Float, Float> textSizeCache = new HashMap<>(10);

        public PaintConfig() {
            textPaint = new TextPaint();
            textPaint.setStrokeWidth(strokeWidth);

            // tempPaint starts as a copy of textPaint, including the stroke width just set.
            tempPaint = new TextPaint(textPaint);

            fillPaint = new Paint();
            strokePaint = new Paint();
            // strokePaint takes lineWidth (4); outlinePaint below uses a fixed width of 4.
            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setStyle(Paint.Style.STROKE);

            outlinePaint = new Paint();
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(4);
        }

        /**
         * Colors are masked to their RGB bytes, so alpha comes only from setAlpha. Without
         * customAlpha, the fill pass uses fillAlpha (204) when fillOnly is set and 255 otherwise.
         * The text pass uses 255.
         */
        public final void applyPaintStyle(LayoutItem item, Paint paint, boolean isFill) {
            if (customAlpha) {
                if (isFill) {
                    paint.setStyle(fillOnly ? Paint.Style.FILL : Paint.Style.FILL_AND_STROKE);
                    // The color comes from item.textShadowColor with its top byte masked off, and alpha
                    // is set separately. With customAlpha and fillOnly, alpha 128 and fillAlpha
                    // 204 give (128/255)*204 = 102.
                    paint.setColor(item.textShadowColor & 0xFFFFFF);
                    int a = fillOnly ? (int) ((alpha / 255f) * fillAlpha) : alpha;
                    paint.setAlpha(a);
                } else {
                    // The text pass always uses FILL style with the item's textColor.
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(item.textColor & 0xFFFFFF);
                    paint.setAlpha(alpha);
                }
            } else {
                if (isFill) {
                    paint.setStyle(fillOnly ? Paint.Style.FILL : Paint.Style.FILL_AND_STROKE);
                    paint.setColor(item.textShadowColor & 0xFFFFFF);
                    paint.setAlpha(fillOnly ? fillAlpha : 255);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(item.textColor & 0xFFFFFF);
                    paint.setAlpha(255);
                }
            }
            // For items of type 7, the item's own alpha replaces every alpha chosen above.
            if (item.getType() == 7) {
                paint.setAlpha(item.alpha);
            }
        }

        /**
         * The fill pass gets textPaint itself. The other pass gets tempPaint, reloaded from
         * textPaint, so anything set on it does not carry over into textPaint.
         */
        public final TextPaint obtainTextPaint(LayoutItem item, boolean isFill) {
            TextPaint p;
            if (isFill) {
                p = textPaint;
            } else {
                p = tempPaint;
                p.set(textPaint);
            }
            // The plain size is set first and replaced below when scaleText is on.
            p.setTextSize(item.textSize);

            if (scaleText) {
                // The cache is keyed by textSize and emptied when the factor differs from
                // the last one used. An entry is recomputed when it is missing, e.g. 20 * 1.5 = 30.
                if (cachedScale != textScaleFactor) {
                    textSizeCache.clear();
                    cachedScale = textScaleFactor;
                }
                Float sz = textSizeCache.get(item.textSize);
                if (sz == null) {
                    sz = item.textSize * cachedScale;
                    textSizeCache.put(item.textSize, sz);
                }
                p.setTextSize(sz);
            }

            // A shadow is set only when shadows are active, the radius is positive and the item
            // has a non-zero shadow color. Otherwise any earlier shadow is cleared, since the
            // paint is reused between items.
            if (!shadowActive || shadowRadius <= 0f || item.textShadowColor == 0) {
                p.clearShadowLayer();
            } else {
                p.setShadowLayer(shadowRadius, 0, 0, item.textShadowColor);
            }
            p.setAntiAlias(antiAlias);
            return p;
        }

        /**
         * A stroke needs a positive width and a non-zero shadow color.
         */
        public final boolean canDrawStroke(LayoutItem item) {
            // The check also requires hasStroke or fillOnly.
            return (hasStroke || fillOnly) && strokeWidth > 0f && item.textShadowColor != 0;
        }
    }

    /**
     * Example: viewWidth 1364 and scaleY 1.5 give max(1.5, 2.0) * 25 = 50, then 50 * 1.5 = 75.
     * viewWidth 682 and scaleY 0.8 give max(0.8, 1.0) * 25 = 25, with no second step. The int
     * casts drop fractions.
     */
    public final void setTextSizeScale(float scaleY) {
        float size = Math.max(scaleY, viewWidth / 682.0f) * 25.0f;
        textSizePx = (int) size;
        if (scaleY > 1.0f) {
            textSizePx = (int) (size * scaleY);
        }
    }

    /**
     * focalLength is half the width divided by the tangent of a fixed angle, so it grows linearly
     * with w.
     */
    public final void setViewSize(int w, int h) {
        this.viewWidth  = w;
        this.viewHeight = h;
        focalLength = (float) (w / 2f / Math.tan(0.4799655442984406));
    }

    @Override
    public final void bind(LayoutItem item, Object base) {
        Canvas canvas = (Canvas) base;
        synchronized (this) {
            DanmakuDrawer drawer = this.drawer;
            if (drawer != null) {
                drawer.drawDanmaku(item, canvas, 0, 0, true, paintConfig);
            }
        }
    }

    public final void validateConfig() {
        Objects.requireNonNull(paintConfig);
    }
}
