/*
 * Callback that receives the OkHttpClient builder to change its settings.
 */
package config;

import okhttp3.OkHttpClient;

public interface OkHttpConfiguration {
    void configure(OkHttpClient.Builder builder);
}
