package app.cache;

/** Which owner a cache belongs to, and how many entries it keeps. */
public enum CacheType {
    ACTIVITY(80), FRAGMENT(80);

    public final int size;

    CacheType(int size) {
        this.size = size;
    }
}
