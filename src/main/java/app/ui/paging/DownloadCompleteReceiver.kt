/*
 * Handles download broadcasts for a batch of static images. When a download succeeds, it finds the
 * matching StaticImage by the download's description, loads that image's stored row and saves the
 * local URI into it. Each finished ID is removed in place from the pendingIds list passed in. Once
 * that list is empty, the activity reached through the BellCountUpdater reloads its tab icons and
 * unregisters its download receiver. For any other action, the intent's ID is simply removed from
 * pendingIds.
 */
package app.ui.paging

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.dashboard.BellCountUpdater
import androidx.room.RoomSQLiteQuery
import app.storage.StaticImage
import app.storage.StaticImageDaoImpl

class DownloadCompleteReceiver(
    val items: ArrayList<StaticImage>,
    val pendingIds: ArrayList<Long>,
    val downloadManager: DownloadManager,
    val navigator: BellCountUpdater
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent!!.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            // A missing extra yields 0L, which matches no pending ID unless one of them is 0.
            val completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
            val query = DownloadManager.Query().setFilterById(completedId)
            val cursor = downloadManager.query(query)
            // An empty cursor (unknown ID) skips the update, but the ID is still removed below.
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    val uriColumn = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                    val descColumn = cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)
                    val localUri = cursor.getString(uriColumn)
                    val imageName = cursor.getString(descColumn)
                    // The download's description column is compared with each item's imageName;
                    // only the first match is used.
                    val matches = items.filter { imageName == it.imageName }
                    if (matches.isNotEmpty()) {
                        val matchName = matches[0].imageName
                        // Look up the stored image record by name
                        val staticImageDao = JalrivanApplication.getInstance().database
                            .staticImageDao() as StaticImageDaoImpl
                        val imageQuery = RoomSQLiteQuery.acquire("SELECT * FROM StaticImageTable WHERE image_name=?", 1)
                        // A null name binds SQL NULL, and image_name=NULL matches no row, so
                        // nothing is updated in that case.
                        if (matchName == null) {
                            imageQuery.bindNull(1)
                        } else {
                            imageQuery.bindString(1, matchName)
                        }
                        val imageCursor = staticImageDao.database.query(imageQuery)
                        val staticImage = try {
                            if (imageCursor.moveToFirst()) {
                                StaticImageDaoImpl.readImage(imageCursor)
                            } else {
                                null
                            }
                        } finally {
                            imageCursor.close()
                            imageQuery.release()
                        }
                        if (staticImage != null) {
                            staticImage.localPath = localUri
                            // Save the downloaded file's local URI in a transaction
                            val updateDao = JalrivanApplication.getInstance().database
                                .staticImageDao() as StaticImageDaoImpl
                            val database = updateDao.database
                            // The update is committed only if handle returns without throwing;
                            // otherwise endTransaction rolls it back.
                            database.beginTransaction()
                            try {
                                updateDao.updateAdapter.handle(staticImage)
                                database.setTransactionSuccessful()
                            } finally {
                                database.endTransaction()
                            }
                        }
                    }
                }
            }
            cursor.close()
            pendingIds.removeIf(DownloadIdFilter(completedId))
            // Runs as soon as pendingIds empties, whether the downloads succeeded or not.
            if (pendingIds.size == 0) {
                val activity = navigator.activity
                activity.loadTabIcons()
                // The null check and reset mean the receiver is unregistered at most once through
                // this path.
                activity.downloadReceiver?.let {
                    activity.unregisterReceiver(it)
                    activity.downloadReceiver = null
                }
            }
        } else {
            val cancelledId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
            pendingIds.removeIf(DownloadIdMatcher(cancelledId))
        }
    }
}
