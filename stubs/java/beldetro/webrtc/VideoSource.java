// Stand-in for beldetro.webrtc, the app's renamed copy of WebRTC's Android API (org.webrtc; no registry serves it).
package beldetro.webrtc;

/** A source of video frames: frames captured are handed to its sink, if any. */
public class VideoSource {
  private VideoSink sink;
  private boolean running;

  public synchronized void setSink(VideoSink sink) {
    this.sink = sink;
  }

  public synchronized void setRunning(boolean running) {
    this.running = running;
  }

  public synchronized boolean isRunning() {
    return running;
  }

  public void onFrameCaptured(VideoFrame frame) {
    VideoSink target;
    synchronized (this) {
      target = running ? sink : null;
    }
    if (target != null) target.onFrame(frame);
  }

  /** onFrameCaptured under its shrunk name, as the app's merged code runs it on the capture thread. */
  public static void c(VideoSource source, VideoFrame frame) {
    source.onFrameCaptured(frame);
  }
}
