// Stand-in for beldetro.webrtc, the app's renamed copy of WebRTC's Android API (org.webrtc; no registry serves it).
package beldetro.webrtc;

/** A video frame: a pixel buffer with its rotation and capture time. */
public class VideoFrame {
  /** The pixels of a frame. */
  public interface Buffer {
    int getWidth();

    int getHeight();

    I420Buffer toI420();
  }

  /** A buffer in I420 layout. */
  public interface I420Buffer extends Buffer {}

  private final Buffer buffer;
  private final int rotation;
  private final long timestampNs;

  public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
    this.buffer = buffer;
    this.rotation = rotation;
    this.timestampNs = timestampNs;
  }

  public Buffer getBuffer() {
    return buffer;
  }

  public int getRotation() {
    return rotation;
  }

  public long getTimestampNs() {
    return timestampNs;
  }

  public int getRotatedWidth() {
    return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
  }

  public int getRotatedHeight() {
    return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
  }
}
