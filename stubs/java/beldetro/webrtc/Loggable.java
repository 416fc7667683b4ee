// Stand-in for beldetro.webrtc, the app's renamed copy of WebRTC's Android API (org.webrtc; no registry serves it).
package beldetro.webrtc;

/** Receives WebRTC's log lines once injected with {@link Logging#injectLoggable}. */
public interface Loggable {
  void onLogMessage(String message, Logging.Severity severity, String tag);
}
