// Stand-in for react-native's com.facebook.react.bridge.ReactMarker (react-android is not served by
// the registry): logs React Native's start-up markers.
package com.facebook.react.bridge;

import android.util.Log;

public class ReactMarker {
    public static void logMarker(ReactMarkerConstants name) {
        Log.d("ReactMarker", name.name());
    }
}
