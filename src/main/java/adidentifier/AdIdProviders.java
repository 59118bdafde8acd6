/*
 * Finds the services that answer the ads-identifier provider action, through the package manager's
 * service query with no flags. An empty list means no such service is installed.
 */
package adidentifier;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Installed advertising-id provider services (androidx ads-identifier provider action). */
public final class AdIdProviders {
    public static final String ACTION = "androidx.ads.identifier.provider.GET_AD_ID";

    public static List<ResolveInfo> findProviders(PackageManager packageManager) {
        return packageManager.queryIntentServices(new Intent(ACTION), 0);
    }
}
