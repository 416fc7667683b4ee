// Stand-in for react-native-webrtc's com.oney.WebRTCModule.WebRTCModule (not served by any registry here): the native
// module the call UI's JavaScript knows as "WebRTCModule"; only the members the app calls.
package com.oney.WebRTCModule;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import beldetro.webrtc.PeerConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebRTCModule extends ReactContextBaseJavaModule {
    /** The configuration each peer connection was set up with, by its id. */
    private final Map<Integer, PeerConnection.RTCConfiguration> peerConnectionConfigs = new HashMap<>();
    /** The local media streams created so far, by their id. */
    private final Set<String> localStreams = new HashSet<>();
    /** The data channels (by their react tag) open on each peer connection. */
    private final Map<Integer, Set<String>> dataChannels = new HashMap<>();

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

    /** Sets up peer connection {@code id} with the configuration (the module's peerConnectionInit step). */
    public void peerConnectionInit(PeerConnection.RTCConfiguration configuration, int id) {
        peerConnectionConfigs.put(id, configuration);
        dataChannels.put(id, new HashSet<>());
    }

    /** Closes the data channel {@code reactTag} of peer connection {@code id}; an unknown one is ignored. */
    public void dataChannelClose(int id, String reactTag) {
        Set<String> channels = dataChannels.get(id);
        if (channels != null) channels.remove(reactTag);
    }

    /** peerConnectionInit under its shrunk name, as the app's merged code runs it on the module's executor. */
    public static void r(WebRTCModule module, int id, PeerConnection.RTCConfiguration configuration) {
        module.peerConnectionInit(configuration, id);
    }

    /** dataChannelClose under its shrunk name, as the app's merged code runs it on the module's executor. */
    public static void p(int id, WebRTCModule module, String reactTag) {
        module.dataChannelClose(id, reactTag);
    }

    /** Creates an (empty) local media stream under {@code streamId}. */
    public void mediaStreamCreate(String streamId) {
        localStreams.add(streamId);
    }

    /** Releases the local media stream {@code streamId}; an unknown id is ignored. */
    public void mediaStreamRelease(String streamId) {
        localStreams.remove(streamId);
    }

    /** Lists the capture devices; the stand-in has none, so the callback gets an empty list. */
    public void enumerateDevices(Callback callback) {
        callback.invoke(Arguments.createArray());
    }

    /** mediaStreamCreate under its shrunk name, as the app's merged code runs it on the module's executor. */
    public static void a(WebRTCModule module, String streamId) {
        module.mediaStreamCreate(streamId);
    }

    /** enumerateDevices under its shrunk name, as the app's merged code runs it on the module's executor. */
    public static void g(WebRTCModule module, Callback callback) {
        module.enumerateDevices(callback);
    }

    /** mediaStreamRelease under its shrunk name, as the app's merged code runs it on the module's executor. */
    public static void l(WebRTCModule module, String streamId) {
        module.mediaStreamRelease(streamId);
    }
}
