// Stands in for SuperTextView's ShapeBuilder (com.allen.library.helper), which no registry serves:
// sets a stroke colour and width on a view's shape background.
package com.allen.library.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeBuilder {
    private int strokeColor;
    private int strokeWidth = 2;

    public ShapeBuilder setShapeStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public ShapeBuilder setShapeStrokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    /** Applies the stroke to the view's rounded background (a new one when it has none). */
    public void into(View view) {
        Drawable background = view.getBackground();
        GradientDrawable drawable = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
