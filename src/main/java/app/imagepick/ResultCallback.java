/*
 * Listener for camera capture outcomes, with one method per possible outcome.
 */
package app.imagepick;

import android.net.Uri;

public interface ResultCallback {
    void onCancel();

    void onImageReady(Uri imageUri, int orientation);

    void onExtraImage(Uri extraUri);

    void onNoImage();

    void onError(Exception e);
}
