// Stands in for Firebase Messaging's RemoteMessage (com.google.firebase.messaging), a push service
// that is not served here: a message as its extras bundle, its data map (filled by the receiving
// service) and its notification part.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    public Bundle bundle;
    public Map<String, String> data;
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final Uri link;

        public Notification(NotificationParams params) {
            this.title = params.getString("title");
            this.body = params.getString("body");
            this.link = params.getLink();
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getLink() {
            return link;
        }
    }
}
