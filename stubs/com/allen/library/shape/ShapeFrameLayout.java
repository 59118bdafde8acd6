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
}
