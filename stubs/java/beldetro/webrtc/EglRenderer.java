// Stand-in for beldetro.webrtc, the app's renamed copy of WebRTC's Android API (org.webrtc; no registry serves it).
package beldetro.webrtc;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders frames to an EGL surface. Here it draws nothing: it keeps its listeners and hands each
 * of them a bitmap of the frame's size when a frame arrives.
 */
public class EglRenderer implements VideoSink {
  /** Called with a copy of the next rendered frame. */
  public interface FrameListener {
    void onFrame(Bitmap frame);
  }

  protected final String name;
  private final List<FrameListener> frameListeners = new ArrayList<>();
  private boolean initialized;
  private boolean mirror;
  private long framesRendered;
  private boolean surfaceReleased;

  public EglRenderer(String name) {
    this.name = name;
  }

  public void init(EglBase.Context sharedContext, int[] configAttributes) {
    synchronized (this) {
      initialized = true;
    }
  }

  public void release() {
    synchronized (this) {
      initialized = false;
      frameListeners.clear();
    }
  }

  public void addFrameListener(FrameListener listener, float scale) {
    synchronized (this) {
      frameListeners.add(listener);
    }
  }

  public void removeFrameListener(FrameListener listener) {
    synchronized (this) {
      frameListeners.remove(listener);
    }
  }

  public void setMirror(boolean mirror) {
    this.mirror = mirror;
  }

  public boolean isMirror() {
    return mirror;
  }

  public synchronized long getFramesRendered() {
    return framesRendered;
  }

  @Override
  public void onFrame(VideoFrame frame) {
    List<FrameListener> listeners;
    synchronized (this) {
      if (!initialized) return;
      framesRendered++;
      listeners = new ArrayList<>(frameListeners);
      frameListeners.clear();
    }
    for (FrameListener listener : listeners) {
      listener.onFrame(Bitmap.createBitmap(
          Math.max(1, frame.getRotatedWidth()), Math.max(1, frame.getRotatedHeight()), Bitmap.Config.ARGB_8888));
    }
  }

  /** Lets go of the surface frames were drawn on; no frame is drawn until the renderer is set up again. */
  public void releaseEglSurface(Runnable completionCallback) {
    synchronized (this) {
      surfaceReleased = true;
    }
    completionCallback.run();
  }

  /** The renderer thread's step of releaseEglSurface under its shrunk name, as the app's merged code runs it. */
  public static void b(EglRenderer renderer, Runnable completionCallback) {
    renderer.releaseEglSurface(completionCallback);
  }

  /**
   * The renderer thread's step of removeFrameListener under its shrunk name: drops the listener, then releases the
   * caller waiting on the latch.
   */
  public static void f(EglRenderer renderer, java.util.concurrent.CountDownLatch latch, FrameListener listener) {
    renderer.removeFrameListener(listener);
    latch.countDown();
  }

  /** The renderer thread's step of init under its shrunk name, as the app's merged code runs it. */
  public static void d(EglRenderer renderer, EglBase.Context sharedContext, int[] configAttributes) {
    renderer.init(sharedContext, configAttributes);
  }
}
