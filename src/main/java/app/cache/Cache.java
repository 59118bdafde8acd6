package app.cache;

import androidx.collection.LruCache;

/** A bounded key-value cache of an activity or fragment (least recently used entries drop out). */
public class Cache<K, V> {
    private final LruCache<K, V> map;

    public Cache(int size) {
        map = new LruCache<>(size);
    }

    public V get(K key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public V remove(K key) {
        return map.remove(key);
    }

    public void clear() {
        map.evictAll();
    }

    /** Makes the cache of each CacheType. */
    public static final class Factory {
        public <K, V> Cache<K, V> get(CacheType type) {
            return new Cache<>(type.size);
        }
    }
}
