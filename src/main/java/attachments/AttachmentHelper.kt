package attachments

import android.content.Context
import android.net.Uri
import com.jalrivan.app.utils.FileUtils
import java.io.File

/** The files a form has attached ([files], by media type key), and how a picked document's path is found. */
class AttachmentHelper(@JvmField val files: MutableMap<String, File> = LinkedHashMap()) {

    companion object {
        /** The file path behind [uri], or null when it has none. */
        @JvmStatic
        fun resolvePath(context: Context, uri: Uri): String? = FileUtils.getFilePath(context, uri)

        /** Copies the content behind [uri] into the cache and returns the copy's path, or null when it cannot be read. */
        @JvmStatic
        fun resolveFallbackPath(context: Context, uri: Uri): String? {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            val copy = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "attachment")
            input.use { source -> copy.outputStream().use { source.copyTo(it) } }
            return copy.path
        }
    }
}
