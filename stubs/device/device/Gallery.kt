// Stand-in for the phone's media store (the device's stand-in): the photos, videos and recordings
// on the phone, which the app's own gallery lists through MediaStore. The "photo FILE..." step puts
// files on the phone (its Pictures, Movies or Music folder, by kind) and lists them under the
// "media" authority, answering a query with their paths in the columns asked for.
package device

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

class Gallery : ContentProvider() {
    companion object {
        private val files = mutableListOf<File>()
        private var installed = false

        /** Copies [paths] onto the phone and lists them in its media store; returns the copies. */
        fun add(context: Context, paths: List<String>): List<File> {
            if (!installed) { Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY); installed = true }
            return paths.map { path ->
                val src = File(path).takeIf { it.isFile } ?: throw IllegalArgumentException("no file $path")
                val dir = when (kind(src.name)) {
                    "video" -> Environment.DIRECTORY_MOVIES
                    "audio" -> Environment.DIRECTORY_MUSIC
                    else -> Environment.DIRECTORY_PICTURES
                }
                File(context.getExternalFilesDir(dir), src.name).also { src.copyTo(it, overwrite = true); files += it }
            }
        }

        private fun kind(name: String) = when (name.substringAfterLast('.').lowercase()) {
            "mp4", "3gp", "mkv", "webm", "mov" -> "video"
            "mp3", "m4a", "aac", "wav", "ogg" -> "audio"
            else -> "images"
        }
    }

    override fun onCreate() = true

    /** The phone's files of the kind the URI names (images, video or audio), newest first. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val want = uri.pathSegments.firstOrNull { it == "images" || it == "video" || it == "audio" } ?: "images"
        val columns = projection ?: arrayOf(MediaStore.MediaColumns.DATA)
        val cursor = MatrixCursor(columns)
        files.filter { kind(it.name) == want }.sortedByDescending { it.lastModified() }.forEachIndexed { i, f ->
            cursor.addRow(columns.map { c ->
                when (c) {
                    MediaStore.MediaColumns.DATA -> f.absolutePath
                    MediaStore.MediaColumns._ID -> i + 1L
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE -> f.name
                    MediaStore.MediaColumns.SIZE -> f.length()
                    MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED -> f.lastModified() / 1000
                    MediaStore.MediaColumns.MIME_TYPE -> if (want == "images") "image/" + f.extension.lowercase() else "$want/" + f.extension.lowercase()
                    else -> null
                }
            }.toTypedArray())
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
