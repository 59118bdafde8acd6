// Stands in for DanmakuFlameMaster's DanmakuView (master.flame.danmaku): the view that plays danmaku
// in time. A small renderer over the app's own engine: the parser's items (danmaku.render.DanmakuCollection
// of app.player items) are laid out, animated and drawn by danmaku.render.CanvasDanmakuRenderer, on a
// clock (danmaku.timing.FrameClock) that runs from start/seek and stops on pause.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.player.LayoutItem;
import app.player.Renderer;
import danmaku.render.CanvasDanmakuRenderer;
import danmaku.render.DanmakuCollection;
import danmaku.timing.FrameClock;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Frames are driven by postInvalidateOnAnimation() from onDraw and timed by the view's own uptime
 * clock. DanmakuFlameMaster's DanmakuView instead runs its clock and frame loop from a DrawHandler
 * on a separate handler thread.
 */
public class DanmakuView extends View {
    private final FrameClock timer = new FrameClock();
    private DanmakuContext config;
    private DanmakuCollection danmakus;
    private boolean prepared;
    private boolean started;
    private boolean paused = true;
    private boolean danmakuVisible = true;
    private long timeBase;
    private long startUptime;
    private int order;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Parses and marks the view prepared at once, on the caller's thread, with no callback.
     * DanmakuFlameMaster prepares on its handler thread and reports readiness later through
     * Callback.prepared().
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        CanvasDanmakuRenderer displayer = config.getDisplayer();
        displayer.scale = getResources().getDisplayMetrics().density;
        displayer.setViewSize(Math.max(getWidth(), 1), Math.max(getHeight(), 1));
        parser.setConfig(config).setTimer(timer).setDisplayer(displayer);
        Renderer parsed = parser.getDanmakus();
        danmakus = parsed instanceof DanmakuCollection ? (DanmakuCollection) parsed : new DanmakuCollection();
        order = danmakus.getCount();
        prepared = true;
        invalidate();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public DanmakuContext getConfig() {
        return config;
    }

    public void start() {
        start(0);
    }

    public void start(long position) {
        started = true;
        paused = false;
        restartClock(position);
    }

    public void seekTo(Long ms) {
        restartClock(ms == null ? 0 : ms);
    }

    public void pause() {
        timer.update(getCurrentTime());
        paused = true;
    }

    public void resume() {
        if (!started) {
            start(timer.frameTime);
        } else if (paused) {
            paused = false;
            restartClock(timer.frameTime);
        }
    }

    public void stop() {
        started = false;
        paused = true;
        timer.update(0);
        invalidate();
    }

    public void release() {
        stop();
        prepared = false;
        danmakus = null;
    }

    public void show() {
        danmakuVisible = true;
        invalidate();
    }

    public void hide() {
        danmakuVisible = false;
        invalidate();
    }

    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    /** Play time in ms of the danmaku clock. */
    public long getCurrentTime() {
        if (started && !paused) {
            return timeBase + (SystemClock.uptimeMillis() - startUptime);
        }
        return timer.frameTime;
    }

    public void addDanmaku(LayoutItem item) {
        if (danmakus == null || config == null) {
            return;
        }
        if (item.state == null) {
            item.state = config.mGlobalFlagValues;
        }
        if (item.frameClock == null) {
            item.frameClock = timer;
        }
        item.order = ++order;
        danmakus.add(item);
        invalidate();
    }

    /** The items on screen now: started, within their window, of a shown type. */
    public Renderer getCurrentVisibleDanmakus() {
        DanmakuCollection visible = new DanmakuCollection();
        if (danmakus == null || !danmakuVisible) {
            return visible;
        }
        long now = getCurrentTime();
        timer.update(now);
        List<LayoutItem> shown = new ArrayList<>();
        for (LayoutItem item : snapshot()) {
            if (isTypeShown(item) && inWindow(item, now) && !isDuplicate(item, shown)) {
                shown.add(item);
                visible.add(item);
            }
        }
        return visible;
    }

    private void restartClock(long position) {
        timeBase = position;
        startUptime = SystemClock.uptimeMillis();
        timer.update(position);
        if (config != null) {
            config.mGlobalFlagValues.invalidatePlacement();
        }
        invalidate();
    }

    private List<LayoutItem> snapshot() {
        synchronized (danmakus.lock) {
            return new ArrayList<>(danmakus.items);
        }
    }

    private boolean inWindow(LayoutItem item, long now) {
        long window = item.timing != null ? item.timing.windowMs : config.mDanmakuFactory.maxDurationMs;
        long delta = now - item.getAdjustedTime();
        return delta >= 0 && delta < window;
    }

    /** With duplicate merging, an item whose text is already on screen is left out. */
    private boolean isDuplicate(LayoutItem item, List<LayoutItem> shown) {
        if (!config.duplicateMergingEnabled) {
            return false;
        }
        for (LayoutItem other : shown) {
            if (TextUtils.equals(other.text, item.text)) {
                return true;
            }
        }
        return false;
    }

    private boolean isTypeShown(LayoutItem item) {
        switch (item.getType()) {
            case 1: return config.r2lDanmakuVisibility;
            case 4: return config.fbDanmakuVisibility;
            case 5: return config.ftDanmakuVisibility;
            case 6: return config.l2rDanmakuVisibility;
            case 7: return config.specialDanmakuVisibility;
            default: return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || !danmakuVisible || danmakus == null) {
            return;
        }
        CanvasDanmakuRenderer displayer = config.getDisplayer();
        if (displayer.viewWidth != getWidth() || displayer.viewHeight != getHeight()) {
            displayer.setViewSize(getWidth(), getHeight());
            config.mDanmakuFactory.updateDisplayParams(getWidth(), getHeight(), 1 / (displayer.scale - 0.6f));
            config.mGlobalFlagValues.invalidateLayout();
        }
        displayer.canvas = canvas;
        long now = getCurrentTime();
        timer.update(now);
        List<LayoutItem> placed = new ArrayList<>();
        int limit = config.maximumVisibleSizeInScreen > 0 ? config.maximumVisibleSizeInScreen : Integer.MAX_VALUE;
        for (LayoutItem item : snapshot()) {
            if (placed.size() >= limit) {
                break;
            }
            if (!isTypeShown(item) || !inWindow(item, now) || !item.isActive() && isDuplicate(item, placed)) {
                if (item.isActive()) {
                    item.setActive(false);
                }
                continue;
            }
            if (!item.hasPosition()) {
                item.layout(displayer, false);
            }
            float y = item.isActive() ? item.getTop() : freeRow(item, placed, displayer);
            if (y < 0) {
                continue;
            }
            item.animate(displayer, y);
            if (item.isActive()) {
                placed.add(item);
                displayer.bind(item, canvas);
            }
        }
        if (started && !paused) {
            postInvalidateOnAnimation();
        }
    }

    /** The top of the first row free for the item, or -1 when every allowed row is taken. */
    private float freeRow(LayoutItem item, List<LayoutItem> placed, CanvasDanmakuRenderer displayer) {
        float rowHeight = Math.max(item.top, 1);
        int rows = (int) (displayer.viewHeight / rowHeight);
        Integer maxLines = config.maximumLines.get(item.getType());
        if (maxLines != null && maxLines > 0) {
            rows = Math.min(rows, maxLines);
        }
        for (int row = 0; row < rows; row++) {
            float top = item.getType() == 4 ? displayer.viewHeight - (row + 1) * rowHeight : row * rowHeight;
            boolean taken = false;
            for (LayoutItem other : placed) {
                if (other.getType() == item.getType() && Math.abs(other.getTop() - top) < rowHeight
                        && (item.getType() != 1 || other.getRight() > displayer.viewWidth)) {
                    taken = true;
                    break;
                }
            }
            if (!taken) {
                return top;
            }
        }
        return -1;
    }
}
