package app.imagepick;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Helpers for loading, deleting and resizing captured images **/
public final class MediaUtils {

    /**
     * Loads and returns the captured image as a Bitmap
     * @param uri The location of the captured image
     * @return Captured image as Bitmap
     */
    public static Bitmap loadBitmap(FragmentActivity activity, Uri uri) {
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel. inScaled set to
        // false keeps the stored pixel size with no density scaling.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        AssetFileDescriptor assetFileDescriptor;
        try {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inScaled = false;
            // Opening through the ContentResolver accepts both content and file Uris. A null
            // descriptor leaves the result null.
            assetFileDescriptor = activity.getContentResolver()
                    .openAssetFileDescriptor(uri, "r");
            if (assetFileDescriptor != null) {
                bitmap = BitmapFactory.decodeFileDescriptor(
                        assetFileDescriptor.getFileDescriptor(), null, options);
                assetFileDescriptor.close();
            }
        } catch (FileNotFoundException e) {
            // A missing file gives null. Other IO errors return whatever was decoded, which may
            // also be null.
            return null;
        } catch (IOException e) {
            // ignore
        }
        return bitmap;
    }


    /**
     * Deletes an image file (Does not need to be in the MediaStore)
     */
    public static void deleteMediaFile(FragmentActivity activity, Uri uri) {
        if (uri != null) {
            try {
                // The Uri path is read as a filesystem path, so this only finds files behind file
                // Uris. The scanner is told only after a successful delete.
                File file = new File(uri.getPath());
                if (file.exists()) {
                    if ( file.delete() ) {
                        notifyMediaScanner(activity, file);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Informs the system that media changed; falls back to scanning the single file
     * if the mount broadcast fails
     */
    public static void notifyMediaScanner(FragmentActivity activity, File file) {
        try {
            // The single-file scan is sent only if this broadcast throws.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {
            try {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                activity.sendBroadcast(mediaScanIntent);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Resizes a camera photo and fixes orientation
     * @param bitmap The bitmap to correct
     * @param orientation The orientation used to fix the bitmap
     * @return Bitmap The corrected bitmap
     */
    public static Bitmap scaleAndRotate(Bitmap bitmap, int orientation) {
    	 // An image under 300 px on both sides with no orientation comes back as is; otherwise it
    	 // is rotated without being enlarged.
    	 if (300 > bitmap.getWidth()
                 && 300 > bitmap.getHeight() && orientation == 0) return bitmap;

         // The longer side is fitted to 300 px. For example, 4000x3000 gives 300/4000 = 0.075, or
         // 300x225 before rotation.
         float scale = Math.min(1f, (float)300
                 /(float)(bitmap.getHeight() > bitmap.getWidth() ? bitmap.getHeight()
                 : bitmap.getWidth()));
         Matrix matrix = new Matrix();
         matrix.postScale(scale, scale);
         matrix.postRotate(orientation);
         // Filter false means nearest-neighbour sampling. The input bitmap is not recycled here.
         bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                 bitmap.getHeight(), matrix, false);
         System.gc();
         return bitmap;
    }

}
