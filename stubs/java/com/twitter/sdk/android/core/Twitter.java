// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core, not served by the
// registry): a plain sign-in SDK stand-in with only the members the app calls.
package com.twitter.sdk.android.core;

import android.util.Log;

/** The shared SDK instance that Twitter.initialize creates once. */
public class Twitter {
    private static final Logger DEFAULT_LOGGER = new DefaultLogger(Log.DEBUG);
    private static volatile Twitter instance;

    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static synchronized void initialize(TwitterConfig config) {
        if (instance == null) {
            instance = new Twitter(config);
        }
    }

    public static Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    public static Logger getLogger() {
        return instance == null || instance.config.logger == null ? DEFAULT_LOGGER : instance.config.logger;
    }

    TwitterAuthConfig getTwitterAuthConfig() {
        return config.twitterAuthConfig;
    }
}
