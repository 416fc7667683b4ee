// Stand-in for the phone's media store: the photos, videos and songs a phone holds, as its media
// provider lists them to apps (content://media/...). The step "store FILE..." copies the files into
// the phone's DCIM, Movies or Music folder, as a camera or a download would, and the provider lists
// them from then on. It holds no app logic.
package device

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Robolectric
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
            }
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
                    MediaStore.MediaColumns.DURATION -> 1000L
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
