// Stand-in for react-native's com.facebook.react.bridge.ReactApplicationContext (react-android is not
// served by the registry).
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
