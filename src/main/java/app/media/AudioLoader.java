/*
 * Queries the device's external audio media for entries flagged as music and turns each row into a
 * PostAttachment. It keeps only rows whose retrieved MIME type mentions mpeg or mp3. The result is
 * returned sorted case-insensitively by the tags field. If one row fails, the error is logged and
 * that row is skipped; if a failure happens outside the loop, it is logged and whatever has been
 * collected so far is returned.
 */
package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import app.core.BaseActivity;
import com.jalrivan.app.api.post.PostAttachment;
import log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public final class AudioLoader {

  public static ArrayList loadAudioFiles(BaseActivity applicationContext) {
    ArrayList<PostAttachment> audioFiles = new ArrayList();
    ContentResolver resolver = applicationContext.getContentResolver();
    Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    // The order of these columns fixes every cursor index read in the loop, so reordering them
    // shifts which value lands in each field.
    String[] return_all = {MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.DURATION};

    // Keeps only the rows that the media store flags as music.
    final String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
    final String order = MediaStore.Audio.Media.TITLE_KEY;

    // query can return null. In that case moveToNext throws, the outer catch logs the error, and
    // an empty list is returned.
    Cursor cursor = resolver.query(mediaUri, return_all, where, null, order);
    try {
      while (cursor.moveToNext()) {
        try {
          PostAttachment post = new PostAttachment(cursor.getString(3), 1);// path

          post.typeCode = cursor.getString(0);// index
          post.caption = cursor.getString(1);// artist
          post.source = cursor.getString(2);// title
          post.tags = cursor.getString(4);// name
          post.name = cursor.getString(5);// duration
          // File.lastModified returns 0 for a missing or unreadable file, which gives a createdAt
          // at the epoch.
          File file = new File(cursor.getString(3));
          post.createdAt = new Date(file.lastModified());

          // If extractMetadata returns null, the toLowerCase call below throws and the inner catch
          // drops that row.
          String mimeType = "";
          if(post.filePath !=null){
            Uri uri = Uri.parse(post.filePath);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
              retriever.setDataSource(applicationContext, uri);
              mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } finally {
              // Releasing in finally frees the retriever even when setDataSource throws.
              retriever.release();
            }
          }
          // Matching is done on substrings of the lowercased MIME type; for example, audio/mpeg
          // passes and audio/flac does not.
          if(mimeType.toLowerCase().contains("mpeg") || mimeType.toLowerCase().contains("mp3"))
          audioFiles.add(post);
        } catch (Exception e) {
          Logger.log(": " + e);
        }
      }
      // This sort by tags runs after filtering and replaces the title-key order that came from the
      // query.
      Collections.sort(audioFiles, new NameComparator());
    } catch (Exception e) {
      Logger.log(": " + e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }


    return audioFiles;
  }
}
