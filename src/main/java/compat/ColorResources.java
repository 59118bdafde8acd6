package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** A colour resource as an int. */
public final class ColorResources {
    private ColorResources() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
