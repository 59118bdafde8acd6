package danmakusupport;

import danmaku.render.SimpleTextDrawer;

/** The now-playing screen's danmaku drawer: text with the stroke the settings give (SimpleTextDrawer). */
public class DanmakuStuffer extends SimpleTextDrawer {
    public final Object proxy;

    public DanmakuStuffer(Object proxy) {
        this.proxy = proxy;
    }
}
