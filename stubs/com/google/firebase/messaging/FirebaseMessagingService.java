// Stands in for Firebase Messaging's FirebaseMessagingService (com.google.firebase.messaging), a
// push service that is not served here. An intent with the action
// com.google.firebase.MESSAGING_EVENT hands a message (its extras) to the service:
// onMessageReceived gets it, and a message with a notification part is then shown as a
// notification whose tap opens the app's launcher activity, at the message's link (ACTION_VIEW)
// when it carries one. An intent with message_type "deleted_messages" calls onDeletedMessages.
package com.google.firebase.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String CHANNEL_ID = "fcm_fallback_notification_channel";
    private static int nextNotificationId = 1;

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            handleMessage(intent.getExtras() == null ? new Bundle() : intent.getExtras());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void handleMessage(Bundle extras) {
        if ("deleted_messages".equals(extras.getString("message_type"))) {
            onDeletedMessages();
            return;
        }
        RemoteMessage message = new RemoteMessage(extras);
        onMessageReceived(message);
        if (NotificationParams.isNotification(extras)) {
            showNotification(new RemoteMessage.Notification(new NotificationParams(extras)), extras);
        }
    }

    private void showNotification(RemoteMessage.Notification notification, Bundle extras) {
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (open == null) open = new Intent();
        open.setPackage(getPackageName());
        if (notification.getLink() != null) {
            open.setAction(Intent.ACTION_VIEW);
            open.setData(notification.getLink());
            open.removeCategory(Intent.CATEGORY_LAUNCHER);
        }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                open.putExtra(key, (String) value);
            }
        }
        int id = nextNotificationId++;
        PendingIntent tap = PendingIntent.getActivity(this, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Misc",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build());
    }
}
