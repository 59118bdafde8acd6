/*
 * Holds the state a danmaku parser shares: renderer, loader, DanmakuContext and display size.
 * configure reads the size from the display settings and pushes it into the context's danmaku
 * factory, and subclasses supply the renderer.
 */
package danmaku.engine;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import danmaku.render.CanvasDanmakuRenderer;
import loading.Loader;
import app.player.DisplaySettings;
import app.player.Renderer;

public abstract class BaseDanmakuParser {
    public Renderer renderer;

    public Loader loader;

    public DanmakuContext context;

    public Releasable<?> target;

    public DisplaySettings settings;

    public float density;

    public int width, height;

    public BaseDanmakuParser configure(DisplaySettings settings) {
        this.settings = settings;
        // The settings must really be a CanvasDanmakuRenderer, or this cast throws.
        CanvasDanmakuRenderer viewSettings = (CanvasDanmakuRenderer) settings;
        this.width = viewSettings.viewWidth;
        this.height = viewSettings.viewHeight;
        this.density = viewSettings.scale;
        // context must be set before configure is called; for example, density 1.6 gives the
        // factor 1 / (1.6 - 0.6) = 1.0.
        context.mDanmakuFactory.updateDisplayParams(width, height, 1 / (density - 0.6f));
        context.mDanmakuFactory.updateMaxDuration();
        return this;
    }

    public abstract Renderer getRenderer();
}
