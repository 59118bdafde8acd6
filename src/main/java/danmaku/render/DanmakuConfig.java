/*
 * Plain holder of danmaku cache and scaling defaults, with one shared DEFAULT instance.
 */
package danmaku.render;

public final class DanmakuConfig {
    public static final DanmakuConfig DEFAULT = new DanmakuConfig();
    public float alphaThreshold = 0.3f;
    public int cacheCount = 50;
    public long lastTime = 0;
    public float minScale = 0.01f;
    public int maxCacheSize = 32;
}
