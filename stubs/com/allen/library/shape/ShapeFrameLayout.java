// Stands in for SuperTextView's shape views (com.allen.library.shape), which no registry serves: a
// plain FrameLayout with a solid rounded background from its attributes.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShapeFrameLayout extends FrameLayout {
    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.apply(this, context, attrs);
    }

    private final com.allen.library.helper.ShapeBuilder shapeBuilder = new com.allen.library.helper.ShapeBuilder();
    private final com.allen.library.helper.ShadowHelper shadowHelper = new com.allen.library.helper.ShadowHelper(this);

    public com.allen.library.helper.ShapeBuilder getShapeBuilder() {
        return shapeBuilder;
    }

    public com.allen.library.helper.ShadowHelper getShadowHelper() {
        return shadowHelper;
    }
}
