// Stand-in for WebRTC's Android API (org.webrtc, io.github.webrtc-sdk:android, not served by any registry).
package org.webrtc;

/** Receives WebRTC's log lines once injected with {@link Logging#injectLoggable}. */
public interface Loggable {
  void onLogMessage(String message, Logging.Severity severity, String tag);
}
