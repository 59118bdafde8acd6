package permission;

import sdk.SdkVersion;

/** The notification permission is a runtime permission from Android 13 (API 33). */
public final class PermissionGate {
    public static boolean isRequired() {
        return SdkVersion.isAtLeastTiramisu();
    }
}
