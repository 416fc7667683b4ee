// Stand-in for react-native-background-timer's com.ocetnik.timer.BackgroundTimerModule (not served by any registry here): the native
// module the call UI's JavaScript knows as "RNBackgroundTimer". No native code calls its methods.
package com.ocetnik.timer;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class BackgroundTimerModule extends ReactContextBaseJavaModule {
    public BackgroundTimerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNBackgroundTimer";
    }
}
