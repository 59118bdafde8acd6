/*
 * Every read and write goes through one SharedPreferences file, opened on first use. put picks the
 * typed setter from the value's runtime class. Store, Holder and DefaultStore expose the same file
 * as shared objects. Writes use apply, so reads in memory see them at once while the disk write
 * happens later.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.core.AppGlobals;

/**
 * The app's key-value store over SharedPreferences. Static reads and writes;
 * Holder.INSTANCE / DefaultStore.instance is the same store as an object, Holder.preferences its
 * strict reads. Objects other than strings and primitives are stored as JSON.
 */
public class KeyValueStore {
    private static SharedPreferences prefs;

    /**
     * The first call opens the file; synchronized makes concurrent first calls share one instance.
     */
    static synchronized SharedPreferences prefs() {
        if (prefs == null) {
            prefs = AppGlobals.getApplication().getSharedPreferences("mimi_store", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean getBoolean(String key) {
        // An absent key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static boolean getBooleanOrDefault(String key, Boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static int getInt(String key) {
        // An absent key reads as 0, the same as a stored 0.
        return prefs().getInt(key, 0);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // A null value removes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double 1.5 or a list, is written as its Gson JSON text, so
            // getString later returns "1.5" rather than a number.
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }

    /** Drops the cached user when no one is logged in. */
    public static void validateCachedUserData() {
        // A missing "is_login" counts as logged out, so the cached user is dropped then too.
        if (!getBoolean("is_login")) prefs().edit().remove("user_info").apply();
    }

    /** The MMKV store, once MMKV is initialized. */
    public static MMKV getMmkv() {
        return MMKV.defaultMMKV();
    }

    /** The store as an object. */
    public static final class Store {
        public void putString(String key, String value) {
            KeyValueStore.putString(key, value);
        }

        public void putInt(String key, int value) {
            prefs().edit().putInt(key, value).apply();
        }

        public void putBoolean(String key, boolean value) {
            KeyValueStore.putBoolean(key, value);
        }

        public void put(String key, Object value) {
            KeyValueStore.put(key, value);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return KeyValueStore.getBoolean(key, defaultValue);
        }

        public void remove(String key) {
            prefs().edit().remove(key).apply();
        }

        public MMKV getMmkv() {
            return KeyValueStore.getMmkv();
        }
    }

    public static final class Holder {
        public static final Store INSTANCE = new Store();
        /**
         * Built when Holder is first loaded, which opens the preferences file at that moment.
         */
        public static final Preferences preferences = new Preferences(prefs());
    }

    public static final class DefaultStore {
        /**
         * Both names point at Holder's objects, so every access path reaches the same store.
         */
        public static final Store INSTANCE = Holder.INSTANCE;
        public static final Store instance = Holder.INSTANCE;
        public static final Preferences preferences = Holder.preferences;
    }
}
