// Stand-in for react-native's com.facebook.react.common.LifecycleState (react-android is not served
// by the registry).
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
