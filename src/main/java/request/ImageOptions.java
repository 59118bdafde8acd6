/*
 * Turns one bitmap transformation into Glide RequestOptions via bitmapTransform; the private
 * constructor leaves only the static method.
 */
package request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Glide request options for a picture transformation. */
public final class ImageOptions {
    private ImageOptions() {
    }

    public static RequestOptions withTransformation(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}
