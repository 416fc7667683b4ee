// Stand-in for WebRTC's Android API (org.webrtc, io.github.webrtc-sdk:android, not served by any registry).
package org.webrtc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes the frames it receives to a Y4M file (header and one FRAME line a frame; no pixels here). */
public class VideoFileRenderer implements VideoSink {
  private final FileOutputStream out;
  private int frames;

  public VideoFileRenderer(String outputFile, int outputFileWidth, int outputFileHeight,
      EglBase.Context sharedContext) throws IOException {
    out = new FileOutputStream(outputFile);
    String header = "YUV4MPEG2 C420 W" + outputFileWidth + " H" + outputFileHeight + " Ip F30:1 A1:1\n";
    out.write(header.getBytes(StandardCharsets.US_ASCII));
  }

  @Override
  public synchronized void onFrame(VideoFrame frame) {
    try {
      out.write("FRAME\n".getBytes(StandardCharsets.US_ASCII));
      frames++;
    } catch (IOException e) {
      Logging.e("VideoFileRenderer", "Error writing video to disk: " + e);
    }
  }

  public synchronized int getFrameCount() {
    return frames;
  }

  public synchronized void release() {
    try {
      out.close();
    } catch (IOException e) {
      Logging.e("VideoFileRenderer", "Error closing output file: " + e);
    }
  }

  /** The render thread's step of release under its shrunk name: closes the file, then releases the caller waiting on the latch. */
  public static void c(VideoFileRenderer renderer, java.util.concurrent.CountDownLatch cleanupBarrier) {
    renderer.release();
    cleanupBarrier.countDown();
  }
}
