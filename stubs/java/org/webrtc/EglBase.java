// Stand-in for WebRTC's Android API (org.webrtc, io.github.webrtc-sdk:android, not served by any registry).
package org.webrtc;

/** An EGL context holder; here it only hands out its context token. */
public class EglBase {
  /** A shareable EGL context. */
  public interface Context {
    long getNativeEglContext();
  }

  private final Context context = () -> 0L;

  public static EglBase create() {
    return new EglBase();
  }

  public Context getEglBaseContext() {
    return context;
  }

  public void release() {}
}
