// Stand-in for CameraX (androidx.camera:camera-core), not served by the registry: a plain stand-in that lets the code run.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import java.io.File;
import java.util.concurrent.Executor;

/**
 * Video capture use case. Without a camera device no frames arrive: a recording that is started
 * and stopped reports its output as saved (an empty file or MediaStore entry), or an error when
 * the use case is not bound to a camera.
 */
public class VideoCapture extends UseCase {
    public static final int ERROR_INVALID_CAMERA = 5;
    public static final int ERROR_FILE_IO = 2;

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class OutputFileOptions {
        final File file;
        final ContentResolver resolver;
        final Uri collection;
        final ContentValues values;

        OutputFileOptions(File file, ContentResolver resolver, Uri collection, ContentValues values) {
            this.file = file;
            this.resolver = resolver;
            this.collection = collection;
            this.values = values;
        }

        public static final class Builder {
            private File file;
            private ContentResolver resolver;
            private Uri collection;
            private ContentValues values;

            public Builder(File file) {
                this.file = file;
            }

            public Builder(ContentResolver resolver, Uri collection, ContentValues values) {
                this.resolver = resolver;
                this.collection = collection;
                this.values = values;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, resolver, collection, values);
            }
        }
    }

    private OutputFileOptions recording;
    private Executor executor;
    private OnVideoSavedCallback callback;

    public void startRecording(OutputFileOptions options, Executor executor, OnVideoSavedCallback callback) {
        if (getCamera() == null) {
            executor.execute(() -> callback.onError(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null));
            return;
        }
        this.recording = options;
        this.executor = executor;
        this.callback = callback;
    }

    public void stopRecording() {
        OutputFileOptions options = recording;
        if (options == null) {
            return;
        }
        recording = null;
        OnVideoSavedCallback done = callback;
        try {
            Uri saved;
            if (options.file != null) {
                options.file.createNewFile();
                saved = Uri.fromFile(options.file);
            } else {
                saved = options.resolver.insert(options.collection, options.values);
            }
            executor.execute(() -> done.onVideoSaved(new OutputFileResults(saved)));
        } catch (Exception e) {
            executor.execute(() -> done.onError(ERROR_FILE_IO, e.getMessage(), e));
        }
    }

    public static final class Builder {
        private int rotation;

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public VideoCapture build() {
            VideoCapture capture = new VideoCapture();
            capture.setTargetRotation(rotation);
            return capture;
        }
    }
}
