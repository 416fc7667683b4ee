package videotrim;

/**
 * Told where playback of the trimmed video is: progress as a fraction, position in ms, and the
 * index of the listener's view.
 */
public interface VideoProgressListener {
    void onProgress(float progress, int position, int index);
}
