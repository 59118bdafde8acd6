/*
 * Creates danmaku items of a given type and keeps the timing they share in step with the view
 * size. createDanmaku() reads the displayer from the context and recomputes the scroll duration
 * through updateDisplayParams() when the size changes. It then refreshes the shared
 * AnimationParams and scale info and builds the item. Scroll items share scrollTimer, centered
 * items share fixedTimer, and type 7 items share frameCache. updateMaxDuration() keeps
 * maxDurationMs at the longest window of all timers.
 */
package danmaku.render;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import app.player.AnimationParams;
import app.player.CenteredItem;
import app.player.CenteredItemB;
import app.player.LayoutItem;
import app.player.LinearScrollItem;
import app.player.ScrollItem;
import app.player.SpecialItem;

public final class DanmakuFactory {
    public long maxDurationMs = 4000L;
    public int lastWidth = 0;
    public int lastHeight = 0;
    public AnimationParams scrollTimer;
    public AnimationParams fixedTimer;
    public long scrollDurationMs = 3800L;
    public AnimationParams lastTimer;
    public DanmakuContext context;
    public SpecialItem.ScaleInfo frameCache = null;
    public CanvasDanmakuRenderer displayConfig;
    public float displayScale = 1.0f;

    public final LayoutItem createDanmaku(int type, DanmakuContext userData) {
        if (userData == null) {
            return null;
        }
        this.context = userData;
        this.displayConfig = context.getDisplayer();

        int viewW = displayConfig.viewWidth;
        int viewH = displayConfig.viewHeight;
        float baseScale = displayScale;
        float scaleFactor = userData.scrollSpeedFactor;
        // size before updateDisplayParams overwrites it, used for the scale ratios
        int oldWidth = lastWidth;
        int oldHeight = lastHeight;

        // baseScale is read from displayScale, so the scale never differs here; a change can only
        // come from a new width or height.
        boolean changed = updateDisplayParams(viewW, viewH, baseScale);

        // On first use the timer starts from the newly computed duration and takes the context's
        // speed factor. Later, a size change refreshes its duration and window using the scale it
        // already has. Example: duration 7600 and factor 1.2 give a window of 9120 ms.
        if (scrollTimer == null) {
            scrollTimer = new AnimationParams(scrollDurationMs);
            if (scrollTimer.scale != scaleFactor) {
                scrollTimer.scale = scaleFactor;
                scrollTimer.windowMs = (long) (scrollTimer.durationMs * scaleFactor);
            }
        } else if (changed) {
            scrollTimer.durationMs = scrollDurationMs;
            scrollTimer.windowMs = (long) (scrollTimer.durationMs * scrollTimer.scale);
        }

        if (fixedTimer == null) {
            fixedTimer = new AnimationParams(3800);
        }

        float scaleX = 1, scaleY = 1;
        // The scale ratios stay 1 unless a previous size is known. Going from 1280x720 to
        // 1920x1080 gives 1.5 and 1.5.
        if (changed && viewW > 0) {
            updateMaxDuration();
            if (oldWidth > 0 && oldHeight > 0) {
                scaleX = viewW / (float) oldWidth;
                scaleY = viewH / (float) oldHeight;
            }
            int w = (int) viewW;
            int h = (int) viewH;
            if (frameCache == null) {
                frameCache = new SpecialItem.ScaleInfo(w, h, scaleX, scaleY);
            }
            frameCache.update(w, h, scaleX, scaleY);
            if (viewH > 0) {
                synchronized (this) {
                    if (frameCache != null) {
                        frameCache.update(w, h, scaleX, scaleY);
                    }
                }
            }
        }

        LayoutItem danmaku = null;
        // Types 1 and 6 use scrollTimer, 4 and 5 use fixedTimer, and 7 gets the shared frameCache;
        // any other type returns null.
        switch (type) {
            case 1 -> danmaku = new ScrollItem(scrollTimer);
            case 4 -> danmaku = new CenteredItemB(fixedTimer);
            case 5 -> danmaku = new CenteredItem(fixedTimer);
            case 6 -> danmaku = new LinearScrollItem(scrollTimer);
            case 7 -> {
                // Each type 7 item holds a reference to the same frameCache object, so later
                // updates reach all of them. The ScaleInfo is created here if no size change has
                // created it yet.
                danmaku = new SpecialItem();
                int w = (int) viewW;
                int h = (int) viewH;
                if (frameCache == null) {
                    frameCache = new SpecialItem.ScaleInfo(w, h, scaleX, scaleY);
                }
                frameCache.update(w, h, scaleX, scaleY);
                ((SpecialItem) danmaku).scaleInfo = frameCache;
                ((SpecialItem) danmaku).scaleFlag = frameCache.flag;
            }
            default -> {
            }
        }
        return danmaku;
    }

    /**
     * Example: windows of 4560, 3800 and 0 with scrollDurationMs 7600 give 7600. The result is
     * never below 3800 or below scrollDurationMs.
     */
    public final void updateMaxDuration() {
        long scrollTime = scrollTimer == null ? 0L : scrollTimer.windowMs;
        long fixedTime = fixedTimer == null ? 0L : fixedTimer.windowMs;
        long lastTime = lastTimer == null ? 0L : lastTimer.windowMs;
        maxDurationMs = Math.max(scrollTime, fixedTime);
        maxDurationMs = Math.max(maxDurationMs, lastTime);
        maxDurationMs = Math.max(3800, maxDurationMs);
        maxDurationMs = Math.max(scrollDurationMs, maxDurationMs);
    }

    /**
     * The item's timer becomes lastTimer when none is set yet or when its window is longer; the
     * maximum is then recomputed.
     */
    public final void updateLastTimer(LayoutItem item) {
        if (lastTimer == null || (item.timing != null && item.timing.windowMs > lastTimer.windowMs)) {
            lastTimer = item.timing;
            updateMaxDuration();
        }
    }

    /**
     * Returns false and changes nothing when width, height and scale all match the stored values.
     * Otherwise scrollDurationMs is viewW * scale / 682 * 3800, clamped to 4000..9000. Width 1364
     * at scale 1 gives 7600, width 682 gives 3800 raised to 4000, and width 2000 gives 11143 cut
     * to 9000.
     */
    public final boolean updateDisplayParams(float viewW, float viewH, float scaleFactor) {
        boolean changed = lastWidth != (int) viewW || lastHeight != (int) viewH || displayScale != scaleFactor;
        if (!changed) {
            return false;
        }
        scrollDurationMs = (long) (viewW * scaleFactor / 682.0f * 3800.0f);
        scrollDurationMs = Math.min(9000, scrollDurationMs);
        scrollDurationMs = Math.max(4000, scrollDurationMs);
        lastWidth = (int) viewW;
        lastHeight = (int) viewH;
        displayScale = scaleFactor;
        return true;
    }
}
