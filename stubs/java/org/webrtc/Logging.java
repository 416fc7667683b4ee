// Stand-in for WebRTC's Android API (org.webrtc, io.github.webrtc-sdk:android, not served by any registry).
package org.webrtc;

import android.util.Log;

/** WebRTC's logger: lines go to the injected {@link Loggable}, else to android.util.Log. */
public class Logging {
  public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

  private static Loggable loggable;
  private static Severity minSeverity = Severity.LS_INFO;

  public static synchronized void injectLoggable(Loggable injected, Severity severity) {
    loggable = injected;
    minSeverity = severity;
  }

  public static synchronized void deleteInjectedLoggable() {
    loggable = null;
  }

  public static void log(Severity severity, String tag, String message) {
    Loggable target;
    Severity min;
    synchronized (Logging.class) {
      target = loggable;
      min = minSeverity;
    }
    if (severity.ordinal() < min.ordinal()) return;
    if (target != null) {
      target.onLogMessage(message, severity, tag);
      return;
    }
    // With nothing injected, this stub writes to android.util.Log; WebRTC's Logging sends the line
    // to its native log instead, or to a java.util.logging fallback when native logging is off.
    switch (severity) {
      case LS_ERROR: Log.e(tag, message); break;
      case LS_WARNING: Log.w(tag, message); break;
      case LS_INFO: Log.i(tag, message); break;
      default: Log.d(tag, message); break;
    }
  }

  public static void d(String tag, String message) {
    log(Severity.LS_INFO, tag, message);
  }

  public static void w(String tag, String message) {
    log(Severity.LS_WARNING, tag, message);
  }

  public static void e(String tag, String message) {
    log(Severity.LS_ERROR, tag, message);
  }

  public static void v(String tag, String message) {
    log(Severity.LS_VERBOSE, tag, message);
  }
}
