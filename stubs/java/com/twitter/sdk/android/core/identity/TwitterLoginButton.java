// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core, not served by the
// registry): a plain sign-in SDK stand-in with only the members the app calls.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * The "Log in with Twitter" button. No Twitter app or web sign-in is available here, so a click
 * reports a failure to the callback.
 */
public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Twitter");
        setOnClickListener(v -> {
            if (callback == null) {
                throw new IllegalStateException("Callback must not be null, did you call setCallback?");
            }
            callback.failure(new TwitterException("Twitter sign-in is not available"));
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback cannot be null");
        }
        this.callback = callback;
    }

    public Callback<TwitterSession> getCallback() {
        return callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No sign-in flow was started, so no result belongs to this button.
    }
}
