// Stand-in for react-native's com.facebook.react.bridge.Promise (react-android is not served by the
// registry): a JavaScript promise native code resolves or rejects.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(Throwable throwable);
}
