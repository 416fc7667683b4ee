// Stand-in for the MoEngage SDK (com.moengage:moe-android-sdk, not served by the registry):
// user attributes, tracked events and the install/update status, kept in memory for this process.
package com.moengage.core.analytics;

import android.content.Context;

import com.moengage.core.Properties;
import com.moengage.core.model.AppStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoEAnalyticsHelper {

    private static AppStatus appStatus;
    private static final Map<String, Object> userAttributes = new HashMap<>();
    private static final List<Map.Entry<String, Properties>> trackedEvents = new ArrayList<>();

    private MoEAnalyticsHelper() {
    }

    public static synchronized void setAppStatus(Context context, AppStatus status) {
        appStatus = status;
    }

    public static synchronized AppStatus getAppStatus() {
        return appStatus;
    }

    public static synchronized void setUserAttribute(Context context, String name, Object value) {
        userAttributes.put(name, value);
    }

    public static synchronized Map<String, Object> getUserAttributes() {
        return Collections.unmodifiableMap(new HashMap<>(userAttributes));
    }

    /** Forgets every user attribute. */
    public static synchronized void clearUserAttributes() {
        userAttributes.clear();
    }

    /** Records the event under its name, with its properties, in the order tracked. */
    public static synchronized void trackEvent(Context context, String eventName, Properties properties) {
        trackedEvents.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventName, properties));
    }

    public static synchronized List<Map.Entry<String, Properties>> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }
}
