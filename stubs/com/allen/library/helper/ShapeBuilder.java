// Stands in for SuperTextView's shape builder (com.allen.library), which no registry serves: builds
// a rounded background (solid colour, stroke) and puts it on a view; without a solid colour it
// keeps the view's own shape background and changes only the stroke.
package com.allen.library.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeBuilder {
    private int solidColor;
    private boolean hasSolidColor;
    private float cornersRadius;
    private int strokeColor;
    private int strokeWidth = 2;
    private boolean hasStroke;

    public ShapeBuilder setShapeSolidColor(int color) {
        this.solidColor = color;
        this.hasSolidColor = true;
        return this;
    }

    public ShapeBuilder setShapeCornersRadius(float radius) {
        this.cornersRadius = radius;
        return this;
    }

    public ShapeBuilder setShapeStrokeColor(int color) {
        this.strokeColor = color;
        this.hasStroke = true;
        return this;
    }

    public ShapeBuilder setShapeStrokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    public void into(View view) {
        Drawable background = view.getBackground();
        GradientDrawable drawable;
        if (hasSolidColor || !(background instanceof GradientDrawable)) {
            drawable = new GradientDrawable();
            drawable.setColor(solidColor);
            drawable.setCornerRadius(cornersRadius);
        } else {
            drawable = (GradientDrawable) background.mutate();
        }
        if (hasStroke) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }
}
