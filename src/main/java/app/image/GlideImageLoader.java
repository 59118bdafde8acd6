/*
 * Wraps Glide so an ImageView is filled from ImageOptions, and acts as a Flushable that sends an
 * empty argument array to each Logger2 sink. load checks its inputs, then builds one Glide request
 * and finally issues it into the view.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Objects;

import app.core.AppGlobals;
import cache.CacheStrategy;
import flush.Flushable;
import imageloader.BaseImageOptions;
import imageloader.ImageLoader;
import logging.Logger2;

/**
 * Android图片加载框架Glide的包装类
 */
public final class GlideImageLoader implements ImageLoader, Flushable {

    @Override
    public void load(Context context, BaseImageOptions options) {
        // Options of any other BaseImageOptions subclass make this cast throw ClassCastException.
        ImageOptions asOptions = (ImageOptions) options;
        AppGlobals.checkNotNull(context, "Context is required");
        AppGlobals.checkNotNull(asOptions.imageView, "ImageView is required");
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(asOptions.url);
        requestBuilder.diskCacheStrategy(CacheStrategy.DEFAULT);
        if (asOptions.noAnimation) {
            requestBuilder.dontAnimate();
        }
        // Zero counts as unset, so placeholder and error resources are applied only when nonzero.
        if (asOptions.placeholderRes != 0) {
            requestBuilder.placeholder(asOptions.placeholderRes);
        }
        if (asOptions.errorRes != 0) {
            requestBuilder.error(asOptions.errorRes);
        }
        // Must come last, because into starts the request with the settings made above.
        requestBuilder.into(asOptions.imageView);
    }

    @Override
    public void flush() {
        Object[] args = new Object[0];
        // Throws NullPointerException if Logger2.INSTANCE is null.
        Objects.requireNonNull(Logger2.INSTANCE);
        Logger2.Sink[] sinks = Logger2.sinks;
        // Hand an empty argument list to every registered sink
        for (Logger2.Sink sink : sinks) {
            sink.log(args);
        }
    }
}
