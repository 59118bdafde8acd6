/*
 * True when the device runs API level 33 or higher.
 */
package sdk;

import android.os.Build;

public final class SdkVersion {
    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
