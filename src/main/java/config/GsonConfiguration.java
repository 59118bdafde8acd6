/*
 * Callback that adjusts the GsonBuilder before the shared Gson is created.
 */
package config;

import com.google.gson.GsonBuilder;

public interface GsonConfiguration {
    void configure(GsonBuilder builder);
}
