// Stands in for SuperTextView's shape views (com.allen.library.shape), which no registry serves: a
// plain RelativeLayout with a solid rounded background from its attributes.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.allen.library.helper.ShapeBuilder;

public class ShapeRelativeLayout extends RelativeLayout {
    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.apply(this, context, attrs);
    }

    public ShapeBuilder getShapeBuilder() {
        if (shapeBuilder == null) shapeBuilder = new ShapeBuilder();
        return shapeBuilder;
    }

    private ShapeBuilder shapeBuilder;
}
