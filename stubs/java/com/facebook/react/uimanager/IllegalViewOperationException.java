// Stand-in for react-native's com.facebook.react.uimanager.IllegalViewOperationException
// (react-android is not served by the registry).
package com.facebook.react.uimanager;

public class IllegalViewOperationException extends RuntimeException {
    public IllegalViewOperationException(String message) {
        super(message);
    }
}
