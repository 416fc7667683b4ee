// Stand-in for react-native-webrtc's com.oney.WebRTCModule.WebRTCModule (not served by any registry here): the native
// module the call UI's JavaScript knows as "WebRTCModule"; only the members the app calls.
package com.oney.WebRTCModule;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;

public class WebRTCModule extends ReactContextBaseJavaModule {
    public WebRTCModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WebRTCModule";
    }

    /**
     * Asks for camera/microphone tracks matching the constraints. This stand-in has no capture
     * devices, so it answers the way the module does when none is found: the error callback gets
     * the error type and a message.
     */
    public void getUserMedia(ReadableMap constraints, Callback successCallback, Callback errorCallback) {
        errorCallback.invoke("NotFoundError", "No capture device is available");
    }

    /**
     * Reports the statistics of a peer connection. The stand-in opens no peer connections, so
     * every id is unknown and the promise is rejected as the module does for an unknown id.
     */
    public void peerConnectionGetStats(int peerConnectionId, Promise promise) {
        promise.reject(new Exception("PeerConnection ID not found"));
    }
}
