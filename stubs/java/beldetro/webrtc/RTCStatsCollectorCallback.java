// Stand-in for beldetro.webrtc, the app's renamed copy of WebRTC's Android API (org.webrtc; no registry serves it).
package beldetro.webrtc;

/** Receives a statistics report. */
public interface RTCStatsCollectorCallback {
  void onStatsDelivered(RTCStatsReport report);
}
