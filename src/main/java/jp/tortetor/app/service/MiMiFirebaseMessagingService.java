package jp.tortetor.app.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.NotificationParams;

import java.util.Objects;

public class MiMiFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // The library builds the data payload from the bundle, leaving out the reserved keys: only
        // String values are copied, and "google.sent_time", "gcm.n.e" and "from" are skipped, while
        // "title" is kept.
        Objects.requireNonNull(remoteMessage.getData());
        // The notification part is built at most once, and only when the bundle carries notification fields.
        if (NotificationParams.isNotification(remoteMessage.toIntent().getExtras())) remoteMessage.getNotification();
    }

    @Override
    public final void onDeletedMessages() {}
}
