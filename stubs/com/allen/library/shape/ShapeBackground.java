// Stands in for SuperTextView's shape views (com.allen.library.shape), which no registry serves: the
// solid rounded background that the Shape* views read from their attributes.
package com.allen.library.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import jp.tortetor.app.R;

final class ShapeBackground {
    static void apply(View view, Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        try {
            if (!a.hasValue(R.styleable.ShapeView_shapeSolidColor)) return;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(a.getColor(R.styleable.ShapeView_shapeSolidColor, 0));
            drawable.setCornerRadius(a.getDimension(R.styleable.ShapeView_shapeCornersRadius, 0f));
            view.setBackground(drawable);
        } finally {
            a.recycle();
        }
    }
}
