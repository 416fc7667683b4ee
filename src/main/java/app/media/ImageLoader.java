/*
 * Builds a newest-first list of image attachments. It first asks the media store for the path of
 * every external image and reduces those paths to their distinct parent folders. It then lists
 * each folder on disk and keeps files whose names contain a common image extension. Because files
 * are found by listing folders, images in those folders that the media store does not index are
 * included too. Per-file failures are logged and skipped.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.jalrivan.app.api.post.PostAttachment;
import app.inapp.parser.InAppParser;
import log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TreeSet;

public final class ImageLoader {

  public static ArrayList loadImageFiles(Context applicationContext) {

    Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    // Above API 29 (Android 10), the external-volume content URI is used instead of
    // EXTERNAL_CONTENT_URI.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
      Log.d("api", "android 11");
      mediaUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
    }

    String[] return_all = {MediaStore.Images.ImageColumns.DATA};

    Cursor cursor = null;
    String[] folderArray = null;
    // The TreeSet drops duplicate folders and keeps them sorted, so each folder is listed only
    // once.
    TreeSet filePaths = new TreeSet();
    ArrayList pictureDatas = new ArrayList();

    try {
      if (mediaUri != null)
        cursor = applicationContext.getContentResolver()
          .query(mediaUri, return_all, null, null, null);

      if (cursor != null) {
        if (cursor.moveToFirst()) {
          do {
            String fullFilePath = cursor.getString(0);
            // Cuts at the last slash, so /a/b/c.jpg gives /a/b. A path with no slash makes
            // substring throw, and a null path throws too; either one ends the whole scan through
            // the outer catch.
            String folderPath = fullFilePath.substring(0, fullFilePath.lastIndexOf("/"));
            try {
              filePaths.add(folderPath);
            } catch (Exception e) {
              e.printStackTrace();
              Logger.error(e, "getFilePaths-->");
            }
          } while (cursor.moveToNext());
          // folderArray is filled only when the cursor has rows. Otherwise filePaths stays empty
          // and the loop below never reads the null array.
          folderArray = new String[filePaths.size()];
          filePaths.toArray(folderArray);
        }
      }

      for (int s = 0; s<filePaths.size();s++) {
        File newDirectory = new File(folderArray[s]);

        File[] files;
        // listFiles returns null for a path that is not a readable directory, and such folders are
        // skipped.
        if((files=newDirectory.listFiles())!=null) {
          for (File file : files) {
            try {

              if (file.isDirectory()) {

                File temp = new File(file.getAbsolutePath());

                File[] tempFile = temp.listFiles();
              }

              // Matching is by substring rather than suffix, and only for all-lowercase or
              // all-uppercase extensions. For example, photo.jpg.txt passes, while photo.Jpg does
              // not.
              if (file.getName().contains(".jpg")
                || file.getName().contains(".JPG")
                || file.getName().contains(".jpeg")
                || file.getName().contains(".JPEG")
                || file.getName().contains(".png")
                || file.getName().contains(".PNG")
                || file.getName().contains(".gif")
                || file.getName().contains(".GIF")
                || file.getName().contains(".bmp")
                || file.getName().contains(".BMP")) {

                String filepath = file.getAbsolutePath();

                PostAttachment attachment = InAppParser.createPostByType(3);
                attachment.filePath = filepath;
                attachment.tags = file.getName();
                attachment.createdAt = new Date(file.lastModified());
                pictureDatas.add(attachment);
              }

            } catch (Exception e) {
              e.printStackTrace();
              Logger.error(e, "getFilePaths-->");
            }
          }
        }
      }
      // Sorting by createdAt in ascending order and then reversing gives a newest-first list.
      Collections.sort(pictureDatas, new FileDateComparator());
      Collections.reverse(pictureDatas);
    } catch (Exception e) {
      // If anything fails here, including a null path from the cursor, the list collected so far
      // is returned, possibly unsorted.
      Logger.log(": ");
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return pictureDatas;

  }
}
