package app.pay;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

/** Delivers the crop screen's result ("key_crop_result") to the screen that asked for the crop. */
public final class CropResults {
    public static void observe(Fragment fragment, Function2<String, android.os.Bundle, ?> callback) {
        fragment.getParentFragmentManager().setFragmentResultListener("key_crop_result", fragment, callback::invoke);
    }
}
