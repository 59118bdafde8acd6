// Stands in for DanmakuFlameMaster's BaseDanmakuParser (master.flame.danmaku): thin, over the app's own
// danmaku.engine.BaseDanmakuParser; subclasses read the data source in parse().
package master.flame.danmaku.danmaku.parser;

import app.player.DisplaySettings;
import app.player.Renderer;
import danmaku.timing.FrameClock;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser extends danmaku.engine.BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected FrameClock mTimer;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        context = config;
        return this;
    }

    public BaseDanmakuParser setDisplayer(DisplaySettings displayer) {
        configure(displayer);
        return this;
    }

    public BaseDanmakuParser setTimer(FrameClock timer) {
        mTimer = timer;
        return this;
    }

    public DanmakuContext getConfig() {
        return context;
    }

    public Renderer getDanmakus() {
        if (renderer == null) {
            // Unlike DanmakuFlameMaster, which resets the factory's durations before parse() and
            // updates its maximum duration after, this stub only parses and releases the source.
            renderer = parse();
            if (mDataSource != null) {
                mDataSource.release();
            }
            mDataSource = null;
        }
        return renderer;
    }

    @Override
    public Renderer getRenderer() {
        return getDanmakus();
    }

    protected abstract Renderer parse();
}
