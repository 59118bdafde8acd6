package bitmaptransform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** The default picture fit: scaled to fill, cropped at the centre. */
public class DefaultBitmapTransformation extends CenterCrop {
}
