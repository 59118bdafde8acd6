package app.data;

import android.content.Context;

import imageloader.BaseImageOptions;
import imageloader.ImageLoader;

/** The component's image loader: hands each request to the configured ImageLoader. */
public final class LocalDataSource {
    public final ImageLoader loader;

    public LocalDataSource(ImageLoader loader) {
        this.loader = loader;
    }

    public void loadImage(Context context, BaseImageOptions options) {
        loader.load(context, options);
    }
}
