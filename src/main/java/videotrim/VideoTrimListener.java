package videotrim;

import android.net.Uri;

/**
 * Told how a video trim goes: started, finished with the trimmed file, cancelled, or failed.
 */
public interface VideoTrimListener {
    void onTrimStarted();

    void onTrimFinished(Uri uri);

    void onTrimCancelled();

    void onError(String message);
}
