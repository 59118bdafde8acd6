/*
 * Rounds the corners through Glide's shared helper, drawing into a bitmap from the pool. The
 * radius is part of the cache key and of equality, so pictures with different radii are cached
 * apart.
 */
package effect;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A picture with rounded corners of the given radius (px). */
public class RadiusTransformation extends BitmapTransformation {
    private final int radius;

    public RadiusTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Without the radius in the key, a cached result for one radius would be reused for
        // another.
        messageDigest.update(("effect.RadiusTransformation" + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode agree on the radius alone: radius 8 gives hash 255.
        return o instanceof RadiusTransformation && ((RadiusTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * radius + 7;
    }
}
