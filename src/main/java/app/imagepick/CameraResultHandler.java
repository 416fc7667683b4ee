/*
 * Turns a camera capture result into image Uris for a ResultCallback. onActivityResult acts only
 * on request code 100. On success it takes the newest media store rows dated after startDate,
 * falls back to the Intent's data and then to outputUri, and swaps in outputUri when the chosen
 * file is empty. It then converts content Uris to file Uris through toFileUri and reports the main
 * image and any extras to the listener. The fields carry state between calls, and startDate moves
 * to now after each handled result so the next capture is judged against it.
 */
package app.imagepick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Date;

/**
 * Handles the result of a camera capture Intent
 */
public final class CameraResultHandler {

    /**
     * Only the swap and the conversion below assign it in this class. It is the last fallback for
     * the image, and it is reported as an extra image when it differs from the final one.
     */
    public Uri outputUri = null;
    public Uri imageUri = null;
    public Uri previousImageUri = null;
    /**
     * Set only when the newest row passes the date check; otherwise it keeps whatever value it had
     * before.
     */
    public int orientation = 0;
    /**
     * Media store rows dated before this are not the capture's. The handler is made before its
     * camera opens, and each handled result moves it on to the next capture.
     */
    public Date startDate = new Date();

    public final Activity activity;

    public final ResultCallback listener;

    public CameraResultHandler(Activity activity, ResultCallback listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code does nothing at all, and startDate is not moved on either.
        if (requestCode == 100
                ) {
            ResultCallback listener = this.listener;
            if (resultCode == Activity.RESULT_OK) {
                // look up the newest image in the media store
                Cursor cursor = null;
                String filePath = null;
                try {
                    String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATE_TAKEN};
                    // Rows come back newest id first, so the first row is taken as the capture and
                    // the second as an earlier capture. A null cursor throws on the next line and
                    // lands in the catch.
                    cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, null, null, "_id DESC");
                    cursor.moveToFirst();
                    // On an empty result, moveToFirst leaves the cursor after the last row, so no
                    // image is picked from the store.
                    if (!cursor.isAfterLast()) {
                        int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        filePath = cursor.getString(idx);
                        imageUri = Uri.fromFile(new File(filePath));
                        if (imageUri != null) {
                            //we have a picture, let's check if the date is ok, also retrieve orientation info
                            Date dateTaken = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)));
                            // Date.after is strict. With startDate at 1000 ms, a row taken at 1500
                            // ms is kept, but one taken at exactly 1000 ms is rejected and
                            // imageUri is cleared.
                            if (dateTaken.after(startDate)) {
                                orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
                            } else {
                                imageUri = null;
                            }
                        }

                        //check for more than one images
                        if (cursor.moveToNext() && !cursor.isAfterLast()) {
                            idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            filePath = cursor.getString(idx);
                            Date dateTaken = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)));

                            // The second row counts only if it too was taken after startDate, for
                            // example two photos taken in one camera session.
                            if (dateTaken.after(startDate)) {
                                previousImageUri =  Uri.fromFile(new File(filePath));
                            }
                        }
                    }
                } catch (Exception e)
                {
                    if (listener != null)
                    {
                        // After reporting the error the method still runs the fallbacks below, so
                        // the listener may also get onImageReady or onNoImage.
                        listener.onError( e);
                    }
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }

                if (imageUri == null) {
                    try {
                        // A null data Intent throws here and the exception is ignored, leaving
                        // imageUri null for the next fallback.
                        imageUri = data.getData();//try the Uri returned with the result
                    } catch (Exception e) {
                    }
                }

                if (imageUri == null) {
                    //fall back to the output Uri
                    imageUri = outputUri;
                }

                //swap with the output Uri if the image file is empty
                try {
                    // File.length gives 0 for a path with no file behind it, so a Uri whose path
                    // names no existing file is swapped as well. The old image Uri then becomes
                    // outputUri and is reported as an extra below.
                    if (imageUri != null && new File(imageUri.getPath()).length() <= 0 && outputUri != null) {
                        Uri tmp = imageUri;
                        imageUri = outputUri;
                        outputUri = tmp;
                    }
                } catch (Exception e) {
                }

                // Both Uris are converted before the equality checks below, so that where the
                // lookup succeeds those checks compare file Uris.
                imageUri = toFileUri(imageUri);
                if (outputUri != null)
                    outputUri = toFileUri(outputUri);
                try {
                    if (previousImageUri != null && ( previousImageUri.equals(imageUri) || previousImageUri.equals(outputUri))) {
                        //drop the previous image if it is one already found
                        previousImageUri = null;
                    } else if (previousImageUri != null) {
                        previousImageUri = toFileUri(previousImageUri);
                    }
                } catch (Exception e) {
                }
                // After a successful result, exactly one of onImageReady or onNoImage is called,
                // followed by up to two onExtraImage calls.
                if (imageUri != null)
                {
                    if (listener != null)
                    {
                        listener.onImageReady(imageUri, orientation);
                    }
                } else
                {
                    if (listener != null)
                    {
                        listener.onNoImage();
                    }
                }

                if (outputUri != null && !outputUri.equals(imageUri) )
                {
                    if (listener != null)
                    {
                        listener.onExtraImage(outputUri);
                    }
                }
                if (previousImageUri != null && !previousImageUri.equals(imageUri))
                {
                    if (listener != null)
                    {
                        listener.onExtraImage(previousImageUri);
                    }
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (listener != null)
                {
                    listener.onCancel();
                }
            } else {
                // any other result code is treated as a cancel
                if (listener != null)
                {
                    listener.onCancel();
                }
            }
            // Runs for every result with code 100, whatever the result code, so the next capture
            // only accepts media rows dated after this moment.
            startDate = new Date();
        }
    }



    /**
     * Resolves a content Uri to a file Uri by reading its DATA column. A null Uri, any other kind
     * of Uri, or a failed lookup comes back unchanged.
     */
    public final Uri toFileUri(Uri uri) {
        if (uri != null) {
            Cursor cursor = null;
            try {
                if (uri.toString().startsWith("content")) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    uri = Uri.fromFile(new File(filePath));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return uri;
    }

}
