// Stand-in for WebRTC's Android API (org.webrtc, io.github.webrtc-sdk:android, not served by any registry).
package org.webrtc;

/** Hands the frames of a SurfaceTexture to a sink; here it only keeps the sink and size. */
public class SurfaceTextureHelper {
  private final String threadName;
  private VideoSink listener;
  private int textureWidth;
  private int textureHeight;
  private boolean disposed;
  private int frameRotation;

  private SurfaceTextureHelper(String threadName) {
    this.threadName = threadName;
  }

  public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
    return new SurfaceTextureHelper(threadName);
  }

  public synchronized void startListening(VideoSink listener) {
    this.listener = listener;
  }

  public synchronized void stopListening() {
    listener = null;
  }

  public synchronized void setTextureSize(int textureWidth, int textureHeight) {
    this.textureWidth = textureWidth;
    this.textureHeight = textureHeight;
  }

  /** The rotation, in degrees, the frames handed to the sink are tagged with. */
  public synchronized void setFrameRotation(int rotation) {
    this.frameRotation = rotation;
  }

  public synchronized boolean isListening() {
    return listener != null;
  }

  public synchronized void dispose() {
    disposed = true;
    listener = null;
  }

  public synchronized boolean isDisposed() {
    return disposed;
  }
}
