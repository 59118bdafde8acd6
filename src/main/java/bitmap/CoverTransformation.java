package bitmap;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** The rotating front cover: the picture cut to a circle. */
public class CoverTransformation extends CircleCrop {
}
