// Stand-in for the MoEngage SDK (com.moengage:moe-android-sdk, not served by the registry):
// user attributes and the install/update status, kept in memory for this process.
package com.moengage.core.analytics;

import android.content.Context;

import com.moengage.core.model.AppStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MoEAnalyticsHelper {

    private static AppStatus appStatus;
    private static final Map<String, Object> userAttributes = new HashMap<>();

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
}
