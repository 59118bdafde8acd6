/*
 * Wraps the shared preferences so that an absent key throws ItemNotFoundException instead of
 * returning a default.
 */
package prefs;

import android.content.SharedPreferences;

import net.grandcentrix.tray.core.ItemNotFoundException;

/** Strict reads of the key-value store: an absent key throws ItemNotFoundException. */
public final class Preferences {
    private final SharedPreferences prefs;

    Preferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key) throws ItemNotFoundException {
        if (!prefs.contains(key)) throw new ItemNotFoundException("Value for Key <" + key + "> not found");
        // Reads through getAll so that any stored type comes back as text; for example, an int 5
        // comes back as "5".
        Object value = prefs.getAll().get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String key) throws ItemNotFoundException {
        if (!prefs.contains(key)) throw new ItemNotFoundException("Value for Key <" + key + "> not found");
        return prefs.getInt(key, 0);
    }
}
