/*
 * Pairs a field name with a map from annotation class to annotation value. Equality and hashing
 * use both parts, while toString prints only the map's values.
 */
package app.descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

import text.HtmlUtils;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(final String name, final Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof FieldDescriptor)) {
            return false;
        }

        final FieldDescriptor that = (FieldDescriptor) o;

        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the name hash plus the map hash. An empty map hashes to 0, so
        // ofName("x") gives 31 * 120 = 3720.
        return (name.hashCode() * 31) + properties.hashCode();
    }

    @Override
    public final String toString() {
        return HtmlUtils.newBuilder("FieldDescriptor{name=").append(name).append(", properties=")
                .append(properties.values()).append("}").toString();
    }


    public static FieldDescriptor ofName(final String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    /**
     * Returns null when the map has no entry for the type. The cast is unchecked, so the value
     * stored under each key is assumed to be of that key's type.
     */
    public final <T extends Annotation> T getAnnotation(final Class<T> type) {
        return (T) properties.get(type);
    }
}
