package app.ui.paging

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.dashboard.BellCountUpdater
import app.ui2.p_2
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
            val completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
            val query = DownloadManager.Query().setFilterById(completedId)
            val cursor = downloadManager.query(query)
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    val uriColumn = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                    val descColumn = cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)
                    val localUri = cursor.getString(uriColumn)
                    val imageName = cursor.getString(descColumn)
                    val matches = items.filter { imageName == it.imageName }
                    if (matches.isNotEmpty()) {
                        val matchName = matches[0].imageName
                        // Look up the stored image record by name
                        val staticImageDao = JalrivanApplication.getInstance().database
                            .staticImageDao() as StaticImageDaoImpl
                        val imageQuery = p_2.c(1, "SELECT * FROM StaticImageTable WHERE image_name=?")
                        if (matchName == null) {
                            imageQuery.J0(1)
                        } else {
                            imageQuery.C(1, matchName)
                        }
                        val imageCursor = staticImageDao.roomDatabase.h(imageQuery)
                        val staticImage = try {
                            if (imageCursor.moveToFirst()) {
                                StaticImageDaoImpl.entityFromCursor(imageCursor)
                            } else {
                                null
                            }
                        } finally {
                            imageCursor.close()
                            imageQuery.f()
                        }
                        if (staticImage != null) {
                            staticImage.localUri = localUri
                            // Save the downloaded file's local URI in a transaction
                            val updateDao = JalrivanApplication.getInstance().database
                                .staticImageDao() as StaticImageDaoImpl
                            val database = updateDao.roomDatabase
                            database.c()
                            try {
                                val updateAdapter = updateDao.updateAdapter
                                val statement = updateAdapter.a()
                                try {
                                    updateAdapter.d(statement, staticImage)
                                    statement.E()
                                } finally {
                                    updateAdapter.c(statement)
                                }
                                database.i()
                            } finally {
                                database.f()
                            }
                        }
                    }
                }
            }
            pendingIds.removeIf(DownloadIdFilter(completedId))
            if (pendingIds.size == 0) {
                val activity = navigator.activity
                activity.loadTabIcons()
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
