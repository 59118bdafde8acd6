/*
 * A fragment's string-keyed object cache, and whether it uses the event bus.
 */
package app.delegate;

import app.cache.Cache;

public interface IFragment {
    Cache<String, Object> getCache();

    boolean isUseEventBus();
}
