// Stand-in for WebRTC's Android API (org.webrtc, io.github.webrtc-sdk:android, not served by any registry).
package org.webrtc;

/** Receives video frames. */
public interface VideoSink {
  void onFrame(VideoFrame frame);
}
