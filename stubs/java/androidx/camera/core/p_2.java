// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Saves a captured image to its destination (CameraX's ImageSaver): [h] names the destination,
 * results go to the callback on executor [m].
 */
public class p_2 {

    /** Why a save failed. */
    public enum b_2 { FILE_IO_FAILED, ENCODE_FAILED, CROP_FAILED, UNKNOWN }

    /** Where the image goes: a file [a], or a MediaStore insert through [b] at [c] with values [d]. */
    public static class a_2 {
        public final File a;
        public final ContentResolver b;
        public final Uri c;
        public final ContentValues d;

        public a_2(File file, ContentResolver resolver, Uri collection, ContentValues values) {
            a = file;
            b = resolver;
            c = collection;
            d = values;
        }
    }

    /** Receives the outcome of a save. */
    public interface c_2 {
        void onImageSaved(Uri savedUri);

        void onError(b_2 error, String message, Throwable cause);
    }

    public final a_2 h;
    public final Executor m;
    private final c_2 callback;

    public p_2(a_2 options, Executor executor, c_2 callback) {
        h = options;
        m = executor;
        this.callback = callback;
    }

    /** Copies [file] into the content at [uri]; false when it could not be opened. */
    public boolean a(File file, Uri uri) throws IOException {
        try (OutputStream out = h.b.openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        }
        return true;
    }

    /** Reports a failed save on the callback executor. */
    public void c(b_2 error, String message, Throwable cause) {
        m.execute(() -> callback.onError(error, message, cause));
    }

    /** Clears the MediaStore pending flag of [uri] once its content is written. */
    public void d(Uri uri) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put("is_pending", 0);
            h.b.update(uri, values, null, null);
        }
    }

    /** Delivers a successful save. */
    public void b(Uri savedUri) {
        callback.onImageSaved(savedUri);
    }
}
