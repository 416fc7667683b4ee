// Stand-in for react-native's com.facebook.react.bridge.Callback (react-android is not served by the
// registry): a JavaScript function native code calls back once.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
