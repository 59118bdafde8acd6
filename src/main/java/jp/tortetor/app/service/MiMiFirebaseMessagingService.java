package jp.tortetor.app.service;

import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.NotificationParams;

import java.util.Objects;

import androidx.collection.ArrayMap;

public class MiMiFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Build the data payload from the bundle, leaving out the reserved keys
        if (remoteMessage.data == null) {
            BaseBundle bundle = remoteMessage.bundle;
            ArrayMap<String, String> payload = new ArrayMap<>();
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
            remoteMessage.data = payload;
        }
        Objects.requireNonNull(remoteMessage.data);
        // notification is set at most once, and only when the bundle carries notification fields.
        if (remoteMessage.notification == null && NotificationParams.isNotification(remoteMessage.bundle)) remoteMessage.notification = new RemoteMessage.Notification(new NotificationParams(remoteMessage.bundle));
    }

    @Override
    public final void onDeletedMessages() {}
}
