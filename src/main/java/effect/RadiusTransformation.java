package effect;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** A picture with rounded corners of the given radius (px). */
public class RadiusTransformation extends RoundedCorners {
    public RadiusTransformation(int radius) {
        super(radius);
    }
}
