/*
 * Scrolling item with type code 6 that moves left to right: it enters from just off the left edge
 * and, once past its window, reports the view's right edge as its x.
 */
package app.player;

import danmaku.render.CanvasDanmakuRenderer;

public final class LinearScrollItem extends ScrollItem {
    public LinearScrollItem(AnimationParams timing) {
        super(timing);
    }

    @Override
    public final int getType() { return 6; }

    @Override
    public final float getLeft() { return left3; }

    @Override
    public final float getTop() { return top3; }

    @Override
    public final float getRight() { return left3 + left; }

    @Override
    public final float getBottom() { return top3 + top; }

    @Override
    public final float[] getBounds(DisplaySettings config, long timestamp) {
        if (!hasPosition()) return null;

        float x = computeOffsetAt(config, timestamp);
        if (boundsCache == null) {
            boundsCache = new float[4];
        }
        boundsCache[0] = x;
        float y = boundsCache[1] = top3;
        boundsCache[2] = x + left;
        boundsCache[3] = y + top;
        return boundsCache;
    }

    /**
     * Works as ScrollItem.animate does: x follows the clock every frame while the row is fixed at
     * activation, and outside the window or without a clock the item is only deactivated.
     */
    @Override
    public final void animate(DisplaySettings config, float stackY) {
        if (frameClock != null) {
            long t = frameClock.frameTime;
            long elapsed = t - getAdjustedTime();
            if (elapsed > 0 && elapsed < timing.windowMs) {
                left3 = computeOffsetAt(config, t);
                if (!isActive()) {
                    top3 = stackY;
                    setActive(true);
                }
                return;
            }
        }
        setActive(false);
    }

    @Override
    public final float computeOffsetAt(DisplaySettings config, long timestamp) {
        long delta = timestamp - getAdjustedTime();
        if (delta >= timing.windowMs) {
            return ((CanvasDanmakuRenderer)config).viewWidth;
        }
        // Uses the speed set by the inherited layout: view 1000, width 200 and window 4000 give
        // 0.3 per ms, so at delta 2000 x is 400.
        return scrollSpeed * delta - left;
    }
}
