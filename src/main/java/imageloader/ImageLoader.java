package imageloader;

import android.content.Context;

/** Loads an image into the view its options name (GlideImageLoader). */
public interface ImageLoader {
    void load(Context context, BaseImageOptions options);
}
