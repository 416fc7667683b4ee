/*
 * Queries external video media ordered by display name and turns each row into a PostAttachment
 * holding the path, duration and file modification date. It keeps only files with an mp4 extension
 * and returns them newest first. If one row fails, it is logged and skipped.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalrivan.app.api.post.PostAttachment;
import app.inapp.parser.InAppParser;
import log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public final class VideoLoader {

  public static ArrayList loadVideoFiles(Context applicationContext) {
    Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    // The column order sets the cursor indexes: 0 is the path, 1 the duration and 2 the id.
    String[] return_all = {MediaStore.MediaColumns.DATA,

        MediaStore.Video.VideoColumns.DURATION,
        MediaStore.Video.Media._ID};
    final String order = MediaStore.MediaColumns.DISPLAY_NAME;
    // query may return null. The cursor checks below then leave the list empty.
    Cursor cursor = applicationContext.getContentResolver()
      .query(mediaUri, return_all, null, null, order);
    ArrayList videoDatas = new ArrayList();

      try {
        if (cursor != null) {
          if (cursor.moveToFirst()) {
            do {
              try {
                PostAttachment post = InAppParser.createPostByType(2);
                String vidPath = cursor.getString(0);
                long duration = cursor.getLong(1);
                long videoId = cursor.getLong(2);

                post.filePath = vidPath;
                // The content URI is built from the row id, but only its path part is kept, and
                // only when the duration is positive.
                Uri longVideoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
                // A positive duration is stored in name as a string, so 125000 becomes "125000". A
                // zero or negative duration sets name to empty and leaves text unset.
                if(duration>0){
                  post.name = String.valueOf(duration);
                  post.text = longVideoUri.getPath();
                }else {
                  post.name = "";
                }
                File file = new File(vidPath);
                post.createdAt = new Date(file.lastModified());

                // Takes the text after the last dot, so clip.MP4 gives MP4, which passes the
                // case-insensitive check. A path with no dot yields the whole path, which fails
                // the check.
                String mimeType = post.filePath.substring(post.filePath.lastIndexOf(".") + 1);
                if(mimeType.equalsIgnoreCase("mp4"))
                videoDatas.add(post);
              } catch (Exception e) {
                Logger.log(": " + e);
              }
            } while (cursor.moveToNext());
          }
        }

        // Sorting by createdAt and then reversing gives newest first, which replaces the
        // display-name order from the query.
        Collections.sort(videoDatas, new VideoDateComparator());
        Collections.reverse(videoDatas);
      } catch (Exception e) {
        Logger.log(": ");
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }

    return videoDatas;
  }
}
