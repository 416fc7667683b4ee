// Stand-in for react-native-webrtc's com.oney.WebRTCModule.WebRTCModule (not served by any registry here): the native
// module the call UI's JavaScript knows as "WebRTCModule"; only the members the app calls.
package com.oney.WebRTCModule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class WebRTCModule extends ReactContextBaseJavaModule {
    public WebRTCModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WebRTCModule";
    }
}
