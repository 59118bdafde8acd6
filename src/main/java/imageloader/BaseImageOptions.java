package imageloader;

import android.widget.ImageView;

/** What to load, into which view, with which placeholder and error drawables (0 = none). */
public class BaseImageOptions {
    public String url;
    public ImageView imageView;
    public int placeholderRes;
    public int errorRes;
}
