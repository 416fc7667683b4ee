// Stand-in for react-native's com.facebook.react.bridge.NativeModule (react-android is not served by
// the registry): a native module JavaScript can call, known by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
