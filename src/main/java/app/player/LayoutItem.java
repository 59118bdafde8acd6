/*
 * Base for timed on-screen text items. layout measures the item through the renderer and tags the
 * size with the current layout stamp; subclasses use the window checks and setActive to decide
 * when to show the item and where. Cached facts are tied to the shared LayoutState by stamps and
 * stop counting once the state's stamp moves on.
 */
package app.player;

import android.text.TextPaint;
import android.util.SparseArray;

import java.lang.ref.SoftReference;

import danmaku.render.CanvasDanmakuRenderer;
import danmaku.render.DanmakuCacheSlot;
import danmaku.timing.FrameClock;

public abstract class LayoutItem {
    /**
     * Sentinel for an unset size or position; hasPosition needs left and top strictly above it.
     */
    static final float NO_POSITION = -1;

    public CharSequence text;
    public float textSize = NO_POSITION;
    public int hasIcon = 0;
    public int margin = 0;
    public byte flags = 0;
    public long baseTime;
    public long timeOffset;
    /**
     * After layout, left and top hold the measured width and height, which is how the subclasses'
     * getRight and getBottom use them.
     */
    public float left = NO_POSITION;
    public float top = NO_POSITION;
    public int order;
    public int activeStamp = 0;
    public int layoutStamp = 0;
    public int stateStamp = 0;
    public int activeFlag;
    public AnimationParams timing;
    public FrameClock frameClock;
    public LayoutState state = null;
    public int depth = 0;
    public int zOrder = -1;

    public float measuredWidth;
    public float measuredHeight;
    public Object tag;
    public int textShadowColor;
    public int textColor;
    public String[] lines;
    public SoftReference cacheRef;
    public DanmakuCacheSlot container;
    public int indexHint = -1;
    public int alpha = 0xff;
    public int staleCount = 0;
    public int attachedStamp = -1;

    public LayoutItem() {
        new SparseArray<>();
    }

    public abstract int getType();

    /**
     * Needs state to be set, since it ends by reading state.layoutStamp.
     */
    public void layout(DisplaySettings config, boolean detailed) {
        CanvasDanmakuRenderer renderer = (CanvasDanmakuRenderer) config;
        TextPaint paint;
        synchronized (renderer) {
            paint = renderer.paintConfig.obtainTextPaint(this, detailed);
        }
        CanvasDanmakuRenderer.PaintConfig paintConfig = renderer.paintConfig;
        if (paintConfig.hasStroke) {
            paintConfig.applyPaintStyle(this, paint, true);
        }
        renderer.drawer.measureDanmaku(this, paint, detailed);
        // Grow the measured size by the margins, the icon and the paint effects
        float padding = margin * 2;
        float width = left + padding;
        float height = top + padding;
        if (hasIcon != 0) {
            width += 8;
            height += 8;
        }
        paintConfig = renderer.paintConfig;
        float effectWidth;
        if (paintConfig.shadowEnabled && paintConfig.hasStroke) {
            effectWidth = Math.max(paintConfig.shadowRadius, paintConfig.strokeWidth);
        } else if (paintConfig.shadowEnabled) {
            effectWidth = paintConfig.shadowRadius;
        } else if (paintConfig.hasStroke) {
            effectWidth = paintConfig.strokeWidth;
        } else {
            effectWidth = 0.0F;
        }
        // Effects widen only the width: a measured 100x30 with margin 2, an icon, shadow 3 and
        // stroke 1 gives left 115 and top 42.
        left = width + effectWidth;
        top = height;
        paintConfig = renderer.paintConfig;
        if (paintConfig.hasStroke) {
            paintConfig.applyPaintStyle(this, paint, false);
        }
        // Marks this size as belonging to the current layout generation, which hasPosition checks.
        layoutStamp = state.layoutStamp;
    }

    public abstract float[] getBounds(DisplaySettings config, long timeMs);

    public abstract void animate(DisplaySettings config, float frameTime);

    public abstract float getLeft();

    public abstract float getTop();

    public abstract float getRight();

    public abstract float getBottom();


    public boolean isActive() {
        return activeFlag == 1 && activeStamp == state.activeStamp;
    }

    public final boolean hasPosition() {
        return left > NO_POSITION &&
                top > NO_POSITION &&
                layoutStamp == state.layoutStamp;
    }

    public final boolean isAttached() {
        return attachedStamp == state.attachedStamp && staleCount != 0;
    }

    /**
     * With no state or a changed stateStamp this also zeroes timeOffset, a side effect that
     * outlasts the call.
     */
    public final long getAdjustedTime() {
        if (state == null || state.stateStamp != stateStamp) {
            timeOffset = 0;
            return baseTime;
        }
        return baseTime + timeOffset;
    }

    /**
     * With start 1000 and window 4000, frames 1000 and 5000 are outside and 3000 is inside; no
     * clock counts as outside.
     */
    public final boolean isOutsideWindow() {
        if (frameClock != null) {
            long delta = frameClock.frameTime - getAdjustedTime();
            return delta <= 0 || delta >= timing.windowMs;
        }
        return true;
    }

    /**
     * Only the far end is checked, so an item whose start is still ahead is not expired; no clock
     * counts as expired.
     */
    public final boolean isExpired() {
        return frameClock == null || frameClock.frameTime - getAdjustedTime() >= timing.windowMs;
    }

    /**
     * Returns false and resets staleCount when the attach stamp has moved on; otherwise true,
     * whatever staleCount is.
     */
    public final boolean isStale() {
        if (attachedStamp != state.attachedStamp) {
            staleCount = 0;
            return false;
        }
        return true;
    }

    /**
     * Deactivating only clears the flag; the old activeStamp stays.
     */
    public final void setActive(boolean active) {
        if (active) {
            activeStamp = state.activeStamp;
            activeFlag = 1;
        } else {
            activeFlag = 0;
        }
    }

    public final void setBaseTime(long time) {
        baseTime = time;
        timeOffset = 0;
    }
}
