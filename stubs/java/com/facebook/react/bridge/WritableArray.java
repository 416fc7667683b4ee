// Stand-in for react-native's com.facebook.react.bridge.WritableArray (react-android is not served by
// the registry).
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushMap(ReadableMap value);
}
