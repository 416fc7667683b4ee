// Stand-in for the phone's part: the media on its storage. `media FILE...` puts photos, videos and
// audio files into the phone's shared storage and its media store (MediaStore's "media" provider,
// which the app's in-app gallery queries), with what the phone's media framework reads from a
// video (duration, width, height: MediaMetadataRetriever). It holds no app logic.
package device

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.io.RandomAccessFile

class PhoneMedia : ContentProvider() {
    class Item(val id: Long, val file: File, val durationMs: Long, val width: Int, val height: Int) {
        val kind: String get() = when (file.extension.lowercase()) {
            "mp4", "3gp", "mkv", "webm", "mov" -> "video"
            "mp3", "m4a", "aac", "wav", "ogg" -> "audio"
            else -> "images"
        }
        val mime: String get() = when (kind) { "video" -> "video/mp4"; "audio" -> "audio/mpeg"; else -> "image/" + file.extension.lowercase().replace("jpg", "jpeg") }
    }

    override fun onCreate() = true

    /**
     * Selection, its arguments and sort order are ignored here, unlike Android's media provider,
     * which filters and sorts by them. A row matches when its kind ("images", "video" or "audio")
     * is one of the Uri's path segments and, if the last segment is a number, its id equals it. A
     * null projection yields only this fixed column list.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val cols = projection ?: arrayOf("_id", "_data", "_display_name", "mime_type", "_size", "duration", "width", "height", "date_modified", "date_added")
        val cursor = MatrixCursor(cols)
        val id = uri.lastPathSegment?.toLongOrNull()
        for (m in items.filter { it.kind in uri.pathSegments && (id == null || it.id == id) }) cursor.addRow(cols.map { c ->
            when (c.lowercase()) {
                "_id" -> m.id
                "_data" -> m.file.absolutePath
                "_display_name", "title" -> m.file.name
                "mime_type" -> m.mime
                "_size" -> m.file.length()
                "duration" -> m.durationMs
                "width" -> m.width
                "height" -> m.height
                "date_modified", "date_added", "datetaken" -> m.file.lastModified() / 1000
                "bucket_display_name" -> m.file.parentFile?.name
                else -> null
            }
        })
        return cursor
    }

    override fun getType(uri: Uri): String? = items.firstOrNull { it.id == uri.lastPathSegment?.toLongOrNull() }?.mime
    /**
     * Nothing is inserted and null is returned, unlike Android's media provider, which creates a
     * row and returns its Uri. Delete and update likewise change nothing and report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        val items = ArrayList<Item>()
        private var registered = false

        /** Copies [paths] into the phone's shared storage and adds them to its media store. */
        fun store(paths: List<String>): List<File> {
            if (!registered) { Robolectric.setupContentProvider(PhoneMedia::class.java, "media"); registered = true }
            return paths.map { path ->
                val src = File(path).takeIf { it.isFile } ?: throw StepFailed("no file $path")
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).apply { mkdirs() }
                val copy = File(dir, src.name).also { src.copyTo(it, overwrite = true) }
                val (duration, width, height) = mp4Header(copy)
                items.removeAll { it.file == copy }
                items += Item(items.size + 1L, copy, duration, width, height)
                if (duration > 0) {
                    ShadowMediaMetadataRetriever.addMetadata(copy.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, duration.toString())
                    ShadowMediaMetadataRetriever.addMetadata(copy.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, width.toString())
                    ShadowMediaMetadataRetriever.addMetadata(copy.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, height.toString())
                }
                copy
            }
        }

        /** Duration (ms), width and height from an MP4's mvhd and tkhd boxes; zeros when it has none. */
        fun mp4Header(f: File): Triple<Long, Int, Int> = runCatching {
            RandomAccessFile(f, "r").use { r ->
                var duration = 0L; var width = 0; var height = 0
                fun walk(start: Long, end: Long) {
                    var p = start
                    while (p + 8 <= end) {
                        r.seek(p)
                        val size = r.readInt().toLong() and 0xffffffffL
                        val type = ByteArray(4).also { r.readFully(it) }.toString(Charsets.ISO_8859_1)
                        if (size < 8) return
                        when (type) {
                            "moov", "trak" -> walk(p + 8, p + size)
                            "mvhd" -> { r.seek(p + 20); val scale = r.readInt(); duration = (r.readInt().toLong() and 0xffffffffL) * 1000 / scale.coerceAtLeast(1) }
                            "tkhd" -> { r.seek(p + size - 8); width = r.readInt() ushr 16; height = r.readInt() ushr 16 }
                        }
                        p += size
                    }
                }
                walk(0, r.length())
                Triple(duration, width, height)
            }
        }.getOrDefault(Triple(0L, 0, 0))
    }
}
