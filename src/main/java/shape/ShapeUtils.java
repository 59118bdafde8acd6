package shape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/** Rounded rectangle backgrounds and drawable look-up. */
public final class ShapeUtils {
    public static int initState = 0;
    public static int DEFAULT_TYPE = 0;

    private ShapeUtils() {
    }

    /**
     * A rectangle filled with {@code fillColor}, outlined {@code strokeWidth} px in
     * {@code strokeColor}; the top corners get their own radius, both bottom corners {@code bottom}.
     */
    public static GradientDrawable createShape(int strokeWidth, int strokeColor, int fillColor,
                                               float topLeft, float topRight, float bottom) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottom, bottom, bottom, bottom});
        return drawable;
    }

    public static GradientDrawable createDrawable(int strokeWidth, int strokeColor, int fillColor,
                                                  float topLeft, float topRight, float bottom) {
        return createShape(strokeWidth, strokeColor, fillColor, topLeft, topRight, bottom);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
