package danmaku.render;

import pool.Poolable;

/**
 * A pool node linked through next. The pooled flag is stored in drawing.
 */
public final class DanmakuCacheSlot implements Poolable {
    public final BitmapCache cacheState;
    public int width = 0;
    public int pendingCount = 0;
    public boolean drawing;
    public DanmakuCacheSlot next;

    public DanmakuCacheSlot() {
        cacheState = new BitmapCache();
    }

    @Override
    public final void setPooled(boolean state) {
        drawing = state;
    }

    @Override
    public final Object getNext() {
        return next;
    }

    @Override
    public final void setNext(Object next_) {
        next = (DanmakuCacheSlot) next_;
    }

    /**
     * Recycles the bitmap and zeroes the counts, but leaves next and drawing unchanged.
     */
    public final void reset() {
        if (cacheState != null) {
            cacheState.reset();
        }
        width = 0;
        pendingCount = 0;
    }

    /**
     * Returns null while no bitmap is held.
     */
    public final Object getCache() {
        return cacheState.bitmap == null ? null : cacheState;
    }

    public final synchronized boolean hasPending() {
        return pendingCount > 0;
    }
}
