/*
 * Layout item centred horizontally in the view, with type code 5. It picks its spot once, when
 * animate first finds it inside its time window, holds that spot while active, and on leaving the
 * window loses its vertical position and parks at the view's right edge.
 */
package app.player;

import danmaku.render.CanvasDanmakuRenderer;

public class CenteredItem extends LayoutItem {
    public float left2 = 0;
    public float top2 = NO_POSITION;
    public float[] boundsCache = null;
    public int lastWidth;
    public float lastHeight;
    public float centerOffset;

    public CenteredItem(AnimationParams timing) {
        super();
        this.timing = timing;
    }

    @Override
    public int getType() { return 5; }

    @Override
    public final float getLeft() { return left2; }

    @Override
    public final float getTop() { return top2; }

    @Override
    public final float getRight() { return left2 + left; }

    @Override
    public final float getBottom() { return top2 + top; }

    /**
     * Returns null until the item has a current layout; otherwise it rewrites and returns the same
     * four-element array on each call, so a caller that keeps the values must copy them. The x
     * edge comes from computeOffset, not from left2.
     */
    @Override
    public final float[] getBounds(DisplaySettings config, long fadeDirection) {
        if (!hasPosition()) return null;

        float cx = computeOffset((CanvasDanmakuRenderer) config);
        if (boundsCache == null) {
            boundsCache = new float[4];
        }
        boundsCache[0] = cx;
        float nextStackY = boundsCache[1] = top2;
        boundsCache[2] = cx + left;
        boundsCache[3] = nextStackY + top;
        return boundsCache;
    }

    @Override
    public final void animate(DisplaySettings config, float lastStackY) {
        // Without a frame clock the item keeps whatever state it had.
        if (frameClock != null) {
            long elapsed = frameClock.frameTime - getAdjustedTime();
            // The window is open at both ends: elapsed 0 or exactly windowMs counts as outside.
            if (elapsed > 0 && elapsed < timing.windowMs) {
                if (!isActive()) {
                    left2 = computeOffset((CanvasDanmakuRenderer)config);
                    top2 = lastStackY;
                    setActive(true);
                }
                return;
            }
            setActive(false);
            top2 = NO_POSITION;
            left2 = ((CanvasDanmakuRenderer)config).viewWidth;
        }
    }

    /**
     * Centres by (viewWidth - left) / 2, cached until either value changes; a 1080 view and a
     * width of 200 give 440.
     */
    public final float computeOffset(DisplaySettings config) {
        int vw = ((CanvasDanmakuRenderer)config).viewWidth;
        if (lastWidth == vw && lastHeight == left) {
            return centerOffset;
        }
        float offset = (vw - left) / 2f;
        lastWidth = vw;
        lastHeight = left;
        centerOffset = offset;
        return offset;
    }
}
