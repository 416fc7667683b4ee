// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core, not served by the
// registry): a plain sign-in SDK stand-in with only the members the app calls.
package com.twitter.sdk.android.core;

import android.util.Log;

/** Writes to logcat the messages at or above its level. */
public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void d(String tag, String text) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, text);
        }
    }
}
