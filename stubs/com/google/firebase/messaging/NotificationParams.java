// Stands in for Firebase Messaging's NotificationParams (com.google.firebase.messaging), a push
// service that is not served here: reads a message's notification fields (the "gcm.n." keys, also
// written "gcm.notification.") from its bundle.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

public class NotificationParams {
    public final Bundle bundle;

    public NotificationParams(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public static boolean isNotification(Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) return true;
        }
        return false;
    }

    public String getString(String name) {
        String value = bundle.getString("gcm.n." + name);
        return value != null ? value : bundle.getString("gcm.notification." + name);
    }

    public Uri getLink() {
        String link = getString("link");
        return link == null || link.isEmpty() ? null : Uri.parse(link);
    }
}
