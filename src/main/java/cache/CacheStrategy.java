package cache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Disk cache strategy of image requests. */
public final class CacheStrategy {
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.ALL;
}
