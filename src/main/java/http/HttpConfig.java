/*
 * Immutable snapshot of the options that the config module set on its Builder. build copies the
 * fields once, and later changes to the builder do not reach an existing config.
 */
package http;

import com.jess.arms.http.log.RequestInterceptor;

import config.GsonConfiguration;
import config.OkHttpConfiguration;
import imageloader.ImageLoader;

/** Options that the config module sets for the HTTP client, the JSON parser and image loading. */
public final class HttpConfig {
    public final RequestInterceptor.Level logLevel;
    public final ImageLoader imageLoader;
    public final GsonConfiguration gsonConfigurator;
    public final OkHttpConfiguration okHttpConfigurator;

    /**
     * Package-private, so instances come only from Builder.build.
     */
    HttpConfig(Builder b) {
        logLevel = b.logLevel;
        imageLoader = b.imageLoader;
        gsonConfigurator = b.gsonConfigurator;
        okHttpConfigurator = b.okHttpConfigurator;
    }

    public static final class Builder {
        /**
         * Logging defaults to ALL. The other options stay null unless set, which is why users of
         * the config check them for null.
         */
        public RequestInterceptor.Level logLevel = RequestInterceptor.Level.ALL;
        public ImageLoader imageLoader;
        public GsonConfiguration gsonConfigurator;
        public OkHttpConfiguration okHttpConfigurator;

        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
