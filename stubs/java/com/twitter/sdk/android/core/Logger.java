// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core, not served by the
// registry): a plain sign-in SDK stand-in with only the members the app calls.
package com.twitter.sdk.android.core;

public interface Logger {
    void d(String tag, String text);
}
