// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging), which can't
// run here. Only the members the app calls.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

/**
 * A push message: its sender, data payload, optional notification and priority.
 */
public class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;
    private final int priority;

    public RemoteMessage(String from, Map<String, String> data, Notification notification, int priority) {
        this.from = from;
        this.data = data == null ? Collections.<String, String>emptyMap() : data;
        this.notification = notification;
        this.priority = priority;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public int getPriority() {
        return priority;
    }

    /** The notification part of a message. */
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
