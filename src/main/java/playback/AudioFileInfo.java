package playback;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Title and artist of an audio file, read from its metadata. A file without a title is named by
 * its file name without the extension; a missing artist stays "".
 */
public class AudioFileInfo {

    public String title;
    public String artist = "";

    public AudioFileInfo(Context context, String filename) {
        String name = new File(filename).getName();
        int dot = name.lastIndexOf('.');
        title = dot > 0 ? name.substring(0, dot) : name;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filename);
            String metaTitle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String metaArtist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            if (metaTitle != null && !metaTitle.isEmpty()) {
                title = metaTitle;
            }
            if (metaArtist != null) {
                artist = metaArtist;
            }
        } catch (RuntimeException e) {
            // Unreadable metadata keeps the file-name title.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
