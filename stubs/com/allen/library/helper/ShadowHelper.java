// Stands in for SuperTextView's shadow helper (com.allen.library), which no registry serves: the
// colour of the shadow a shape layout casts.
package com.allen.library.helper;

import android.os.Build;
import android.view.View;

public class ShadowHelper {
    private final View view;

    public ShadowHelper(View view) {
        this.view = view;
    }

    public ShadowHelper setShadowColor(int color) {
        if (Build.VERSION.SDK_INT >= 28) {
            view.setOutlineSpotShadowColor(color);
            view.setOutlineAmbientShadowColor(color);
        }
        view.invalidate();
        return this;
    }
}
