package app.ui.paging

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.storage.StaticImage
import app.storage.StaticImageDaoImpl
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.dashboard.BellCountUpdater
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 52: a finished static-image download stores its local file in the StaticImageTable row. */
@RunWith(RobolectricTestRunner::class)
class DownloadCompleteReceiverTest {
    @Test
    fun successfulDownloadRecordsLocalPathAndDropsItsId() {
        val ctx = RuntimeEnvironment.getApplication()
        val dao = JalrivanApplication.getInstance().database.staticImageDao() as StaticImageDaoImpl
        dao.insertAdapter.insert(StaticImage("tab_rt", "https://media.example/tab_rt.png", ""))
        val downloads = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id = downloads.enqueue(DownloadManager.Request(Uri.parse("https://media.example/tab_rt.png"))
            .setDescription("tab_rt").setDestinationUri(Uri.parse("file:///sdcard/tab_rt.png")))
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        val pending = arrayListOf(id, 99L)
        val receiver = DownloadCompleteReceiver(arrayListOf(StaticImage("tab_rt", null, null)), pending, downloads,
            BellCountUpdater(null))

        receiver.onReceive(ctx, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))

        assertEquals("file:///sdcard/tab_rt.png", dao.all.single().localPath)
        assertEquals(listOf(99L), pending)
    }
}
