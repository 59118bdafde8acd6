/*
 * Sets app-wide network and image options for the framework: request logging off, Glide for
 * images, and the shared Gson and OkHttp configurators. It also registers one initializer, while
 * prepare and finish do nothing.
 */
package jp.tortetor.core;

import com.jess.arms.http.log.RequestInterceptor;

import java.util.List;

import http.HttpConfig;

import integration.ConfigModule;

import app.setup.GsonConfigurator;
import app.setup.NoOpAppInitializer;
import app.setup.OkHttpConfigurator;

import app.image.GlideImageLoader;

public class GlobalConfiguration implements ConfigModule {
    @Override
    public final void applyOptions(HttpConfig.Builder builder) {
        builder.logLevel = RequestInterceptor.Level.NONE;
        builder.imageLoader = new GlideImageLoader();
        builder.gsonConfigurator = GsonConfigurator.INSTANCE;
        builder.okHttpConfigurator = OkHttpConfigurator.INSTANCE;
    }

    @Override
    public final void prepare() {}

    @Override
    public final void addInitializers(List list) {
        // Adds exactly one initializer to the list it is given.
        list.add(new NoOpAppInitializer());
    }

    @Override
    public final void finish() {}
}
