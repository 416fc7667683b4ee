// Stand-in for the phone's part: its download manager. A download the app asks for
// (DownloadManager.enqueue) is done as the phone's download service does it: the file is fetched
// over the network (here through the proxy the app's JVM is given, the back end's stand-in),
// written where the request says (the phone's Download folder when it says nothing), its row is
// marked successful (failed when the fetch fails) and ACTION_DOWNLOAD_COMPLETE is broadcast to the
// app. It holds no app logic.
package device

import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

object PhoneDownloads {
    private val done = mutableSetOf<Long>()

    /** Does the downloads the app asked for since the last look; false when there were none. */
    fun complete(app: Application): Boolean {
        val manager = app.getSystemService(DownloadManager::class.java)
        val ids = manager.query(DownloadManager.Query()).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)) else null }.toList()
        }.filter { it !in done }
        for (id in ids) {
            done += id
            val request = shadowOf(manager).getRequest(id)
            val row = shadowOf(request)
            val target = row.destination ?: Uri.fromFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                row.uri.lastPathSegment ?: "download-$id")).also { request.setDestinationUri(it) }
            val bytes = runCatching {
                val c = URL(row.uri.toString()).openConnection() as HttpURLConnection
                c.connectTimeout = 5000
                c.readTimeout = 20_000
                c.inputStream.use { it.readBytes() }.also { b ->
                    if (target.scheme == "file") File(target.path!!).apply { parentFile?.mkdirs() }.writeBytes(b)
                    else app.contentResolver.openOutputStream(target)!!.use { it.write(b) }
                }
            }.getOrNull()
            row.status = if (bytes != null) DownloadManager.STATUS_SUCCESSFUL else DownloadManager.STATUS_FAILED
            row.totalSize = bytes?.size?.toLong() ?: -1
            row.bytesSoFar = bytes?.size?.toLong() ?: 0
            println("  (download ${row.uri} -> $target: ${if (bytes != null) "${bytes.size} bytes" else "failed"})")
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.packageName))
        }
        return ids.isNotEmpty()
    }
}
