/*
 * Holds one Cache.Factory per instance and offers static helpers. get and the two component
 * lookups return values already stored in AppGlobals and ignore their context argument. The four
 * RecyclerView helpers end up doing the same thing: setting the layout manager.
 */
package app.integration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.Cache;
import app.component.AppComponent;
import app.core.AppGlobals;

/** The app-wide cache maker, created once at start. */
public final class CacheManager {
    private final Cache.Factory factory = new Cache.Factory();

    /**
     * Returns a new manager on every call, ignoring context; get does not return this instance but
     * whatever AppGlobals.cacheManager holds.
     */
    public static CacheManager create(Context context) {
        return new CacheManager();
    }

    public static CacheManager get(Context context) {
        return AppGlobals.cacheManager;
    }

    public Cache.Factory getCache() {
        return factory;
    }

    /**
     * The other three helpers delegate here, so a change to this method applies to all of them.
     */
    public static void setupRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        setupRecyclerView(recyclerView, layoutManager);
    }

    public static void bind(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        setupRecyclerView(recyclerView, layoutManager);
    }

    public static void bindLayoutManager(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        setupRecyclerView(recyclerView, layoutManager);
    }

    /** The application's component. */
    public static AppComponent obtainComponent(Context context) {
        // from returns the same static value, so the two are interchangeable.
        return AppGlobals.instance;
    }

    public static AppComponent from(Context context) {
        return AppGlobals.instance;
    }
}
