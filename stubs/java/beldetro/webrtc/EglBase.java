// Stand-in for beldetro.webrtc, the app's renamed copy of WebRTC's Android API (org.webrtc; no registry serves it).
package beldetro.webrtc;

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
