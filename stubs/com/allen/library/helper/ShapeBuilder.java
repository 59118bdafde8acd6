// Stands in for SuperTextView's shape builder (com.allen.library), which no registry serves: builds
// a background (solid colour, stroke) and puts it on a view; without a solid colour it
// keeps the view's own shape background and changes only the stroke.
package com.allen.library.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeBuilder {
    private int solidColor;
    private boolean hasSolidColor;
    private int strokeColor;
    private boolean hasStroke;

    public ShapeBuilder setShapeSolidColor(int color) {
        this.solidColor = color;
        this.hasSolidColor = true;
        return this;
    }

    public ShapeBuilder setShapeStrokeColor(int color) {
        this.strokeColor = color;
        this.hasStroke = true;
        return this;
    }

    public void into(View view) {
        Drawable background = view.getBackground();
        GradientDrawable drawable;
        if (hasSolidColor || !(background instanceof GradientDrawable)) {
            drawable = new GradientDrawable();
            drawable.setColor(solidColor);
        } else {
            drawable = (GradientDrawable) background.mutate();
        }
        if (hasStroke) {
            drawable.setStroke(2, strokeColor);
        }
        view.setBackground(drawable);
    }
}
