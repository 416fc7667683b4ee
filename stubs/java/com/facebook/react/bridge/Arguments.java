// Stand-in for react-native's com.facebook.react.bridge.Arguments (react-android is not served by the
// registry): makes the maps and arrays handed to JavaScript.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
