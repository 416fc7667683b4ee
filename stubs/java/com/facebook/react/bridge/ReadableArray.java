// Stand-in for react-native's com.facebook.react.bridge.ReadableArray (react-android is not served by
// the registry).
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    String getString(int index);

    ReadableMap getMap(int index);
}
