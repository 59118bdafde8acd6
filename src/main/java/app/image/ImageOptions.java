/*
 * Holds the settings GlideImageLoader reads for one load, copied from a mutable Builder into the
 * inherited fields plus this class's own noAnimation flag.
 */
package app.image;

import android.widget.ImageView;

import imageloader.BaseImageOptions;

/**
 * Options for loading an image with {@link GlideImageLoader}.
 */
public final class ImageOptions extends BaseImageOptions {
    /**
     * When true, load calls dontAnimate on the request.
     */
    public boolean noAnimation;

    public static final class Builder {

        public String url;
        public ImageView imageView;
        public int placeholderRes;
        public int errorRes;
        public boolean noAnimation;


    }

    public ImageOptions(Builder builder) {
        url = builder.url;
        imageView = builder.imageView;
        placeholderRes = builder.placeholderRes;
        errorRes = builder.errorRes;
        noAnimation = builder.noAnimation;
    }


}
