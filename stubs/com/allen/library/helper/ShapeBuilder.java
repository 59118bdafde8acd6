// Stands in for SuperTextView's shape builder (com.allen.library), which no registry serves: builds
// a solid rounded background and puts it on a view.
package com.allen.library.helper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeBuilder {
    private int solidColor;
    private float cornersRadius;

    public ShapeBuilder setShapeSolidColor(int color) {
        this.solidColor = color;
        return this;
    }

    public ShapeBuilder setShapeCornersRadius(float radius) {
        this.cornersRadius = radius;
        return this;
    }

    public void into(View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setCornerRadius(cornersRadius);
        view.setBackground(drawable);
    }
}
