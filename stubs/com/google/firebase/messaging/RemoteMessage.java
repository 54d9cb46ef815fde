// Stand-in for Firebase Cloud Messaging's RemoteMessage: sender, recipient, data payload and optional notification.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final String to;
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * In Firebase a RemoteMessage comes from the push payload; here the host passes each part to
     * this constructor.
     */
    public RemoteMessage(String from, String to, Map<String, String> data, Notification notification) {
        this.from = from;
        this.to = to;
        this.data = data == null ? new HashMap<String, String>() : data;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        public Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
