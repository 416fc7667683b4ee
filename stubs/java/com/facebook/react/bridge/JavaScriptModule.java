// Stand-in for react-native's com.facebook.react.bridge.JavaScriptModule (react-android is not
// served by the registry): an interface of the JavaScript side that native code calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
