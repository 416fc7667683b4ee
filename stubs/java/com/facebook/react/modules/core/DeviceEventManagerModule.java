// Stand-in for react-native's com.facebook.react.modules.core.DeviceEventManagerModule
// (react-android is not served by the registry): the JavaScript side's device event emitter.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
