// Stand-in for the MoEngage SDK (com.moengage:moe-android-sdk, not served by the registry):
// the SDK's start-up entry. The configuration is kept in memory; nothing is sent anywhere.
package com.moengage.core;

import android.app.Application;

import com.moengage.core.config.NotificationConfig;

public final class MoEngage {

    private static MoEngage defaultInstance;

    private final Application application;
    private final String appId;
    private final NotificationConfig notificationConfig;

    private MoEngage(Builder builder) {
        this.application = builder.application;
        this.appId = builder.appId;
        this.notificationConfig = builder.notificationConfig;
    }

    /** Makes {@code moEngage} the instance the helpers work with. */
    public static synchronized void initialiseDefaultInstance(MoEngage moEngage) {
        if (moEngage.appId == null || moEngage.appId.trim().isEmpty()) {
            throw new IllegalStateException("App-id cannot be blank.");
        }
        defaultInstance = moEngage;
    }

    /** The initialised instance, or null before initialiseDefaultInstance. */
    public static synchronized MoEngage getDefaultInstance() {
        return defaultInstance;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppId() {
        return appId;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static final class Builder {
        private final Application application;
        private final String appId;
        private NotificationConfig notificationConfig;

        public Builder(Application application, String appId) {
            this.application = application;
            this.appId = appId;
        }

        public Builder configureNotificationMetaData(NotificationConfig config) {
            this.notificationConfig = config;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
