/*
 * Gson setup hook that makes the builder write null fields and serialize maps with complex keys as
 * arrays of key-value pairs. INSTANCE is the single shared instance.
 */
package app.setup;

import com.google.gson.GsonBuilder;

import config.GsonConfiguration;

public final class GsonConfigurator implements GsonConfiguration {
    public static final GsonConfigurator INSTANCE = new GsonConfigurator();

    @Override
    public void configure(GsonBuilder builder) {
        builder.serializeNulls().enableComplexMapKeySerialization();
    }
}
