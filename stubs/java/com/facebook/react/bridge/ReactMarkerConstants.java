// Stand-in for react-native's com.facebook.react.bridge.ReactMarkerConstants (react-android is not
// served by the registry): the start-up steps React Native marks.
package com.facebook.react.bridge;

public enum ReactMarkerConstants {
    LOAD_REACT_NATIVE_SO_FILE_START,
    LOAD_REACT_NATIVE_SO_FILE_END
}
