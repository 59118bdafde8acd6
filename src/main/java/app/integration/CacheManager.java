package app.integration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.Cache;
import app.core.AppGlobals;

/** The app-wide cache maker, created once at start (also imported as cache.CacheManager). */
public final class CacheManager {
    private final Cache.Factory factory = new Cache.Factory();

    public static CacheManager create(Context context) {
        return new CacheManager();
    }

    public static CacheManager get(Context context) {
        return AppGlobals.cacheManager;
    }

    public Cache.Factory getCache() {
        return factory;
    }

    public static void setupRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }
}
