// Stand-in for the phone's media store: the photos, videos and songs a phone holds, as its media
// provider lists them to apps (content://media/...). The step "store FILE..." copies the files into
// the phone's DCIM, Movies or Music folder, as a camera or a download would, and the provider lists
// them from then on; the media framework reads a video's or song's length from its file. It holds
// no app logic.
package device

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The media provider: one row per stored file of the kind the URI asks for (images, video, audio). */
class PhoneMediaProvider : ContentProvider() {
    companion object {
        val files = mutableListOf<File>()
        private val kinds = mapOf("images" to setOf("jpg", "jpeg", "png", "gif", "bmp", "webp"), "video" to setOf("mp4", "3gp", "webm"),
            "audio" to setOf("mp3", "m4a", "aac", "wav", "ogg"))

        /** Copies [paths] into the phone's folders and lists them in its media store. */
        fun store(app: Application, paths: List<String>) {
            if (files.isEmpty()) Robolectric.setupContentProvider(PhoneMediaProvider::class.java, MediaStore.AUTHORITY)
            for (path in paths) {
                val src = File(path).takeIf { it.isFile } ?: throw StepFailed("no file $path")
                val kind = kinds.entries.firstOrNull { src.extension.lowercase() in it.value }?.key ?: throw StepFailed("$path is no photo, video or song")
                val dir = Environment.getExternalStoragePublicDirectory(when (kind) {
                    "images" -> Environment.DIRECTORY_DCIM; "video" -> Environment.DIRECTORY_MOVIES; else -> Environment.DIRECTORY_MUSIC })
                val copy = File(dir.apply { mkdirs() }, src.name)
                src.copyTo(copy, overwrite = true)
                files.removeAll { it.path == copy.path }
                files += copy
                if (kind != "images") decodable(app, copy)
            }
        }

        private val read = mutableSetOf<String>()

        /** Media files the app wrote since the last look (a trimmed video, a recording) become readable as well. */
        fun readNewMedia(app: Application) {
            val dirs = listOfNotNull(app.cacheDir, app.filesDir, app.getExternalFilesDir(null), app.externalCacheDir)
            for (f in dirs.flatMap { d -> d.walkTopDown().filter { it.isFile }.toList() }) {
                if (f.path !in read && f.length() > 0 && f.extension.lowercase() in kinds.getValue("video") + kinds.getValue("audio")) decodable(app, f)
            }
        }

        /**
         * The phone's media framework reads a stored video or song: its length (from the file's own
         * header) is what MediaMetadataRetriever and MediaPlayer report for it, and MediaExtractor reads it.
         */
        private fun decodable(app: Application, f: File) {
            read += f.path
            val ms = durationMs(f)
            for (source in listOf(DataSource.toDataSource(f.absolutePath), DataSource.toDataSource(app, Uri.fromFile(f)),
                DataSource.toDataSource(Uri.fromFile(f).toString()))) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, ms.toString())
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE,
                    if (f.extension.lowercase() == "mp4") "video/mp4" else "audio/mpeg")
                ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(ms.toInt(), 0))
                // The extractor hands out the file's bytes as the samples of its one track.
                val format = if (f.extension.lowercase() == "mp4") MediaFormat.createVideoFormat("video/avc", 320, 240)
                    else MediaFormat.createAudioFormat("audio/mpeg", 44100, 2)
                ShadowMediaExtractor.addTrack(source, format.apply { setLong(MediaFormat.KEY_DURATION, ms * 1000) }, f.readBytes())
            }
        }

        /** The length of an MP4 (its movie header; 1 s for one without) or an MP3 (its size over its first frame's bit rate), in ms. */
        private fun durationMs(f: File): Long {
            val b = f.readBytes()
            fun u32(i: Int) = ((b[i].toLong() and 0xff) shl 24) or ((b[i + 1].toLong() and 0xff) shl 16) or ((b[i + 2].toLong() and 0xff) shl 8) or (b[i + 3].toLong() and 0xff)
            val mvhd = if (b.size > 8 && String(b, 4, 4, Charsets.ISO_8859_1) == "ftyp") String(b, Charsets.ISO_8859_1).indexOf("mvhd") else -1
            if (mvhd > 0 && mvhd + 24 <= b.size) return u32(mvhd + 20) * 1000 / u32(mvhd + 16).coerceAtLeast(1)
            if (f.extension.lowercase() == "mp4") return 1000
            val frame = (0 until b.size - 3).firstOrNull { (b[it].toInt() and 0xff) == 0xff && (b[it + 1].toInt() and 0xe0) == 0xe0 } ?: return 1000
            val kbps = listOf(0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0)[(b[frame + 2].toInt() shr 4) and 0xf]
            return if (kbps == 0) 1000 else (b.size - frame) * 8L / kbps
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val kind = uri.pathSegments.firstOrNull { it in kinds } ?: ""
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)
        val cursor = MatrixCursor(columns)
        files.filter { it.extension.lowercase() in (kinds[kind] ?: emptySet()) }.forEachIndexed { i, f ->
            cursor.addRow(columns.map { c ->
                when (c) {
                    MediaStore.MediaColumns._ID -> (i + 1).toLong()
                    MediaStore.MediaColumns.DATA -> f.absolutePath
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE -> f.name
                    MediaStore.MediaColumns.DURATION -> durationMs(f)
                    MediaStore.MediaColumns.SIZE -> f.length()
                    MediaStore.Audio.AudioColumns.ARTIST -> "Phone"
                    else -> f.name
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
