/*
 * Places an item at a fixed point, optionally scaled by a ScaleInfo that several items can share.
 * Positions are stored unscaled in x and y and multiplied by the current scale on every read.
 * Updating a shared ScaleInfo therefore moves every item holding it without touching the items
 * themselves.
 */
package app.player;

/**
 * A positioned item (type 7): shown where it was placed, for its window, scaled with the view
 * size through the shared ScaleInfo.
 */
public final class SpecialItem extends LayoutItem {
    public ScaleInfo scaleInfo;
    public int scaleFlag;
    public float x;
    public float y;
    public final float[] bounds = new float[4];

    /** The view size and the scale from the size the positions were given for. */
    public static final class ScaleInfo {
        public int width;
        public int height;
        public float scaleX;
        public float scaleY;
        public int flag;

        public ScaleInfo(int width, int height, float scaleX, float scaleY) {
            update(width, height, scaleX, scaleY);
        }

        /**
         * flag counts real changes; it rises only when at least one of the four values differs.
         * Example: new ScaleInfo(1280, 720, 1f, 1f) leaves flag at 1. Repeating those values keeps
         * it at 1, and update(1920, 1080, 1.5f, 1.5f) makes it 2.
         */
        public void update(int width, int height, float scaleX, float scaleY) {
            if (this.width != width || this.height != height || this.scaleX != scaleX || this.scaleY != scaleY) {
                this.width = width;
                this.height = height;
                this.scaleX = scaleX;
                this.scaleY = scaleY;
                flag++;
            }
        }
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public float[] getBounds(DisplaySettings config, long timeMs) {
        // Returns null when no position is known. Otherwise the same four-element array is
        // refilled and returned on every call, so a caller must copy it to keep the values.
        if (!hasPosition()) return null;
        bounds[0] = getLeft();
        bounds[1] = getTop();
        bounds[2] = getRight();
        bounds[3] = getBottom();
        return bounds;
    }

    @Override
    public void animate(DisplaySettings config, float frameTime) {
        // Active only while a frame clock is set and the item is inside its window. frameTime is
        // not read.
        setActive(frameClock != null && !isOutsideWindow());
    }

    @Override
    public float getLeft() {
        // Example: x = 100 with scaleX 1.5 gives a left edge of 150. Without a ScaleInfo, the
        // stored x is used as it is.
        return scaleInfo == null ? x : x * scaleInfo.scaleX;
    }

    @Override
    public float getTop() {
        return scaleInfo == null ? y : y * scaleInfo.scaleY;
    }

    @Override
    public float getRight() {
        return getLeft() + left;
    }

    @Override
    public float getBottom() {
        return getTop() + top;
    }
}
