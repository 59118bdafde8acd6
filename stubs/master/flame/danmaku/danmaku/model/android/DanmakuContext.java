// Stands in for DanmakuFlameMaster's DanmakuContext (master.flame.danmaku): the danmaku settings.
// A thin holder handing on to the app's own engine: the renderer (danmaku.render.CanvasDanmakuRenderer),
// the item factory (danmaku.render.DanmakuFactory) and the shared stamps (app.player.LayoutState).
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import app.player.LayoutState;
import danmaku.render.CanvasDanmakuRenderer;
import danmaku.render.DanmakuDrawer;
import danmaku.render.DanmakuFactory;

public class DanmakuContext {
    public static final int DANMAKU_STYLE_NONE = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;
    public static final int DANMAKU_STYLE_PROJECTION = 3;

    private final CanvasDanmakuRenderer displayer = new CanvasDanmakuRenderer();
    public final LayoutState mGlobalFlagValues = new LayoutState();
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public float scrollSpeedFactor = 1.0f;
    /** 0: frame callback, 1: own thread, 2: the view's own redraw; here all redraw through the view. */
    public byte updateMethod = 0;
    public int maximumVisibleSizeInScreen = -1;
    public boolean ftDanmakuVisibility = true;
    public boolean fbDanmakuVisibility = true;
    public boolean r2lDanmakuVisibility = true;
    public boolean l2rDanmakuVisibility = true;
    public boolean specialDanmakuVisibility = true;
    /** Duplicates merged: the same text on screen at the same time shows once. */
    public boolean duplicateMergingEnabled = false;
    public Map<Integer, Integer> maximumLines = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public CanvasDanmakuRenderer getDisplayer() {
        return displayer;
    }

    public DanmakuContext setScrollSpeedFactor(float p) {
        scrollSpeedFactor = p;
        if (mDanmakuFactory.scrollTimer != null) {
            mDanmakuFactory.scrollTimer.scale = p;
            mDanmakuFactory.scrollTimer.windowMs = (long) (mDanmakuFactory.scrollTimer.durationMs * p);
            mDanmakuFactory.updateMaxDuration();
        }
        mGlobalFlagValues.invalidateLayout();
        return this;
    }

    /**
     * Only the count is stored here; the library also registers or drops its quantity filter
     * depending on the value and notifies its config callbacks.
     */
    public DanmakuContext setMaximumVisibleSizeInScreen(int maxSize) {
        maximumVisibleSizeInScreen = maxSize;
        return this;
    }

    public DanmakuContext setDanmakuTransparency(float p) {
        CanvasDanmakuRenderer.PaintConfig config = displayer.paintConfig;
        config.alpha = (int) (p * 255);
        config.customAlpha = config.alpha != 255;
        return this;
    }

    public DanmakuContext setScaleTextSize(float p) {
        CanvasDanmakuRenderer.PaintConfig config = displayer.paintConfig;
        config.scaleText = p != 1.0f;
        config.textScaleFactor = p;
        mGlobalFlagValues.invalidateLayout();
        return this;
    }

    /**
     * This setter and the other visibility, merging and line setters only set a field and mark
     * placement stale, where the library registers or removes a filter and notifies its config
     * callbacks.
     */
    public DanmakuContext setFTDanmakuVisibility(boolean visible) {
        ftDanmakuVisibility = visible;
        mGlobalFlagValues.invalidatePlacement();
        return this;
    }

    public DanmakuContext setFBDanmakuVisibility(boolean visible) {
        fbDanmakuVisibility = visible;
        mGlobalFlagValues.invalidatePlacement();
        return this;
    }

    public DanmakuContext setR2LDanmakuVisibility(boolean visible) {
        r2lDanmakuVisibility = visible;
        mGlobalFlagValues.invalidatePlacement();
        return this;
    }

    public DanmakuContext setSpecialDanmakuVisibility(boolean visible) {
        specialDanmakuVisibility = visible;
        mGlobalFlagValues.invalidatePlacement();
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        mGlobalFlagValues.invalidatePlacement();
        return this;
    }

    /** Style with its value: the stroke width for DANMAKU_STYLE_STROKEN, the radius for SHADOW. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        CanvasDanmakuRenderer.PaintConfig config = displayer.paintConfig;
        config.shadowActive = style == DANMAKU_STYLE_SHADOW;
        config.hasStroke = style == DANMAKU_STYLE_STROKEN;
        // Projection values are ignored here; the library reads an x offset, a y offset and an
        // alpha from them.
        config.fillOnly = style == DANMAKU_STYLE_PROJECTION;
        if (style == DANMAKU_STYLE_SHADOW && values.length > 0) {
            config.shadowRadius = values[0];
        } else if (style == DANMAKU_STYLE_STROKEN && values.length > 0) {
            config.strokeWidth = values[0];
            config.strokePaint.setStrokeWidth(values[0]);
        }
        mGlobalFlagValues.invalidateLayout();
        return this;
    }

    /** Rows per type (type 1 = right to left); null lifts the limits. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines = maxLinesPair == null ? new HashMap<>() : maxLinesPair;
        mGlobalFlagValues.invalidatePlacement();
        return this;
    }

    public DanmakuContext setCacheStuffer(DanmakuDrawer cacheStuffer) {
        if (cacheStuffer != displayer.drawer) {
            displayer.drawer = cacheStuffer;
            mGlobalFlagValues.invalidateLayout();
        }
        return this;
    }
}
