package jp.tortetor.app.service;

import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import messaging.NotificationHelper;

import java.util.Objects;

import collection.DataMap;

public class MiMiFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void e(RemoteMessage remoteMessage) {
        // Build the data payload from the bundle, leaving out the reserved keys
        if (remoteMessage.j == null) {
            BaseBundle bundle = remoteMessage.f;
            DataMap payload = new DataMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    // Only String values are copied, and reserved keys are dropped. For example,
                    // "google.sent_time", "gcm.n.e" and "from" are skipped, while "title" is kept.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        payload.put(key, text);
                    }
                }
            }
            remoteMessage.j = payload;
        }
        Objects.requireNonNull(remoteMessage.j);
        // m is set at most once, and only when the bundle carries notification fields.
        if (remoteMessage.m == null && NotificationHelper.isNotification(remoteMessage.f)) remoteMessage.m = new RemoteMessage.a_2(new NotificationHelper(remoteMessage.f));
    }

    @Override
    public final void f() {}
}
