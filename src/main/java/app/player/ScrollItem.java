/*
 * Item that scrolls right to left, with type code 1: layout sets a speed so the item covers the
 * view width plus its own width in one window, and animate moves it along with the frame clock.
 */
package app.player;

import danmaku.render.CanvasDanmakuRenderer;

public class ScrollItem extends LayoutItem {
    public float left3 = 0;
    public float top3 = NO_POSITION;
    public float[] boundsCache = null;
    public float scrollSpeed;

    public ScrollItem(AnimationParams timing) {
        super();
        this.timing = timing;
    }

    @Override
    public int getType() { return 1; }

    @Override
    public float getLeft() { return left3; }

    @Override
    public float getTop() { return top3; }

    @Override
    public float getRight() { return left3 + left; }

    @Override
    public float getBottom() { return top3 + top; }

    @Override
    public float[] getBounds(DisplaySettings config, long timestamp) {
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

    @Override
    public void animate(DisplaySettings config, float stackY) {
        // Without a clock, or outside the window, the item is only deactivated, and its last x and
        // row stay.
        if (frameClock != null) {
            long t = frameClock.frameTime;
            long elapsed = t - getAdjustedTime();
            if (elapsed > 0 && elapsed < timing.windowMs) {
                left3 = computeOffsetAt(config, t);
                // The row is taken only on activation, while x is refreshed every frame.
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
    public final void layout(DisplaySettings config, boolean detailed) {
        super.layout(config, detailed);

        // The sum is cut to an int before the division; scrollSpeed stays 0 until layout runs,
        // which leaves the item at the view width.
        scrollSpeed = (float) (int) (((CanvasDanmakuRenderer)config).viewWidth + left) / timing.windowMs;
    }

    /**
     * At delta 0 x is the view width; with view 1000, width 200 and window 4000, delta 2000 gives
     * 400; past the window it is -left.
     */
    public float computeOffsetAt(DisplaySettings config, long timestamp) {
        long delta = timestamp - getAdjustedTime();
        if (delta >= timing.windowMs) {
            return -left;
        }
        return ((CanvasDanmakuRenderer)config).viewWidth - delta * scrollSpeed;
    }
}
