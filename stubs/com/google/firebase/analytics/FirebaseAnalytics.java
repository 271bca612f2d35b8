// Stand-in for Firebase Analytics (com.google.firebase.analytics): nothing is sent; every event and
// user property is logged (tag "FirebaseAnalytics") and recorded in a list a test can read:
// FirebaseAnalytics.getLoggedEvents(), getUserProperties(), clearLog().
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** Stand-in: one logged event. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private static final List<LoggedEvent> events = new ArrayList<>();
    private static final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? null : new Bundle(params);
        synchronized (FirebaseAnalytics.class) {
            events.add(new LoggedEvent(name, copy));
        }
        Log.i(TAG, "logEvent " + name + " " + copy);
    }

    public void setUserProperty(String name, String value) {
        synchronized (FirebaseAnalytics.class) {
            if (value == null) userProperties.remove(name);
            else userProperties.put(name, value);
        }
        Log.i(TAG, "setUserProperty " + name + "=" + value);
    }

    public void setUserId(String id) {
        Log.i(TAG, "setUserId " + id);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }

    /** Stand-in test hook: the events logged so far, oldest first. */
    public static synchronized List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /** Stand-in test hook: the user properties set so far. */
    public static synchronized Map<String, String> getUserProperties() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(userProperties));
    }

    /** Stand-in test hook: forgets the logged events and user properties. */
    public static synchronized void clearLog() {
        events.clear();
        userProperties.clear();
    }

    public static class Event {
        public static final String LOGIN = "login";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SHARE = "share";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String PURCHASE = "purchase";

        protected Event() {
        }
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
        public static final String METHOD = "method";
        public static final String SCREEN_NAME = "screen_name";

        protected Param() {
        }
    }
}
