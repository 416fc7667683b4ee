// Stand-in: react-native-webrtc's internal class under its shrunk name, as the app's merged code calls it; only the
// members it calls: the promise a screen-capture request settles, and the callback that receives its stream id and tracks.
package com.oney.WebRTCModule

import com.facebook.react.bridge.Promise

class h_2(@JvmField val e: Promise) {
    /** Receives the stream id and the list of track maps of a started capture. */
    interface b_2 {
        fun accept(streamIdValue: Any?, tracksValue: Any?)
    }
}
