// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core, not served by the
// registry): a plain sign-in SDK stand-in with only the members the app calls.
package com.twitter.sdk.android.core;

import java.util.concurrent.ConcurrentHashMap;

/** Hands out one API client per session. */
public class TwitterCore {
    private static volatile TwitterCore instance;

    private final ConcurrentHashMap<TwitterSession, TwitterApiClient> apiClients = new ConcurrentHashMap<>();
    private final TwitterAuthConfig authConfig;

    TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public static TwitterCore getInstance() {
        if (instance == null) {
            synchronized (TwitterCore.class) {
                if (instance == null) {
                    instance = new TwitterCore(Twitter.getInstance().getTwitterAuthConfig());
                }
            }
        }
        return instance;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }

    public TwitterApiClient getApiClient(TwitterSession session) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null.");
        }
        TwitterApiClient client = apiClients.get(session);
        if (client == null) {
            apiClients.putIfAbsent(session, new TwitterApiClient(session));
            client = apiClients.get(session);
        }
        return client;
    }
}
