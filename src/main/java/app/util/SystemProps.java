package app.util;

import java.lang.reflect.Method;

/** Reads an Android system property (android.os.SystemProperties is hidden API). */
public final class SystemProps {
    private SystemProps() {
    }

    /** The property's value, "" when it is unset or cannot be read. */
    public static String get(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
