package app.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Intents to the permission settings screens. */
public final class PermissionIntents {
    private PermissionIntents() {
    }

    /** True when some activity answers {@code intent}. */
    public static boolean hasActivity(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** The system's app details screen of this app. */
    public static Intent appDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }
}
