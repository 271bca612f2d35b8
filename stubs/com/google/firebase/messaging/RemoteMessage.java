// Stand-in for RemoteMessage (com.google.firebase.messaging): a push message held in a Bundle as FCM
// delivers it: data entries are the plain keys; the notification is "gcm.notification.title" /
// "gcm.notification.body" (or "gcm.n.title" / "gcm.n.body"). Tests build one with new RemoteMessage(bundle).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    /** null when the message carries no notification part */
    public Notification getNotification() {
        String title = field("title");
        String body = field("body");
        // Here a title, a body or any gcm.n.e entry yields one; FCM requires gcm.n.e (or
        // gcm.notification.e) to be "1".
        if (title == null && body == null && !bundle.containsKey("gcm.n.e")) {
            return null;
        }
        return new Notification(title, body);
    }

    private String field(String name) {
        String value = bundle.getString("gcm.n." + name);
        return value != null ? value : bundle.getString("gcm.notification." + name);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
