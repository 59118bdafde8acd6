/*
 * Mutable holder pairing a source and a target rectangle with a scale and an angle. The
 * constructor stores each value as given, without checks.
 */
package imageutil;

import android.graphics.RectF;

public final class CropTransform {

    public RectF source;
    public RectF target;
    public float scale;
    public float angle;

    public CropTransform(RectF source, RectF target, float scale, float angle) {
        this.source = source;
        this.target = target;
        this.scale = scale;
        this.angle = angle;
    }
}
