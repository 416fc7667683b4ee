/*
 * Tests `DownloadCompleteReceiver`, which reacts to `DownloadManager`'s completion broadcast. For
 * a tracked id whose status is successful, the matching `StaticImage` row is expected to get the
 * download destination as its `localPath`, and that id leaves the pending list. Other tests check
 * three more things. The receiver closes the cursor it queries. `DashboardActivity` enqueues
 * downloads for stored images without a local copy and registers such a receiver.
 * `ImageUtils.loadStaticImage` renders the SVG a row points to. State lives in the app's Room
 * database and Robolectric's shadow `DownloadManager`.
 */
package app.ui.paging

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.storage.StaticImage
import app.storage.StaticImageDaoImpl
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.dashboard.BellCountUpdater
import android.graphics.drawable.PictureDrawable
import android.os.Looper
import android.widget.ImageView
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.ImageUtils
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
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
        // The third field starts empty; the receiver is expected to fill it with the download's
        // destination.
        dao.insertAdapter.insert(StaticImage("tab_rt", "https://media.example/tab_rt.png", ""))
        val downloads = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The description is set to the image key, the same key as the `StaticImage` handed to the
        // receiver below.
        val id = downloads.enqueue(DownloadManager.Request(Uri.parse("https://media.example/tab_rt.png"))
            .setDescription("tab_rt").setDestinationUri(Uri.parse("file:///sdcard/tab_rt.png")))
        // Forces the shadow request to report success so the receiver takes its success path.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        // 99 is an unrelated id that must stay pending.
        val pending = arrayListOf(id, 99L)
        // The receiver's `StaticImage` carries only the key; the path is expected to come from the
        // download request.
        val receiver = DownloadCompleteReceiver(arrayListOf(StaticImage("tab_rt", null, null)), pending, downloads,
            BellCountUpdater(null))

        receiver.onReceive(ctx, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))

        // `single()` also fails if the receiver inserted a second row instead of updating the
        // first.
        assertEquals("file:///sdcard/tab_rt.png", dao.all.single().localPath)
        // The receiver removes the id from this same list object, so the test's reference shows
        // the result.
        assertEquals(listOf(99L), pending)
    }

    /** Job 52: the receiver closes the download manager's cursor for each broadcast it handles. */
    @Test
    fun handledBroadcastClosesItsCursor() {
        val ctx = RuntimeEnvironment.getApplication()
        // A one-row cursor that reports `STATUS_FAILED`, so the close is expected even on the
        // failure path.
        val cursor = android.database.MatrixCursor(arrayOf(DownloadManager.COLUMN_STATUS)).apply { addRow(arrayOf(DownloadManager.STATUS_FAILED)) }
        // An anonymous subclass replaces `query` so the receiver reads this cursor.
        val downloads = object : DownloadManager(ctx) { override fun query(query: Query) = cursor }
        // No images are given; only the pending ids and the broadcast id matter here.
        DownloadCompleteReceiver(arrayListOf(), arrayListOf(7L, 8L), downloads, BellCountUpdater(null))
            .onReceive(ctx, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L))
        assertTrue(cursor.isClosed)
    }

    /** Job 52: the dashboard downloads the stored images with no local copy; the receiver it registers records each one. */
    @Test
    fun dashboardDownloadsStoredImagesAndRecordsThem() {
        val dao = JalrivanApplication.getInstance().database.staticImageDao() as StaticImageDaoImpl
        dao.insertAdapter.insert(StaticImage("tab_home", "https://media.example/static/tab_home.svg", ""))
        // Only `create()` is run; the test expects the downloads to be enqueued by then.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).create().get()
        val downloads = shadowOf(dashboard.getSystemService(DownloadManager::class.java))
        // Exactly one pending id is expected, for the single row with no local copy.
        val id = (dashboard.downloadReceiver as DownloadCompleteReceiver).pendingIds.single()
        val request = shadowOf(downloads.getRequest(id))
        // Compares URL and description as a pair so a failure shows both values at once.
        assertEquals("https://media.example/static/tab_home.svg" to "tab_home", request.uri.toString() to request.description.toString())

        request.status = DownloadManager.STATUS_SUCCESSFUL
        // Sent through the activity so it reaches the receiver the dashboard registered; idling
        // the main looper delivers it.
        dashboard.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(request.destination.toString(), dao.all.single().localPath)
        // After its only pending download completes, the dashboard is expected to drop its
        // receiver reference.
        assertNull(dashboard.downloadReceiver)
    }

    /** Job 52: a stored static image shows as the SVG its row names (ImageUtils.loadStaticImage, through the app's Glide module). */
    @Test
    fun storedStaticImageShowsAsItsSvg() {
        val ctx = RuntimeEnvironment.getApplication()
        // A minimal valid SVG in the cache directory; the row stores its file URI as the image's
        // URL.
        val svg = File(ctx.cacheDir, "tab_home.svg").apply { writeText("""<svg xmlns="http://www.w3.org/2000/svg" width="24" height="24"><circle cx="12" cy="12" r="10" fill="#1E88E5"/></svg>""") }
        (JalrivanApplication.getInstance().database.staticImageDao() as StaticImageDaoImpl).insertAdapter.insert(StaticImage("tab_home", Uri.fromFile(svg).toString(), ""))
        // A fixed 48×48 layout gives the image load a target size.
        val view = ImageView(ctx).apply { layout(0, 0, 48, 48) }
        ImageUtils.loadStaticImage(view, R.drawable.dashboard_icon, "tab_home")
        // Image decoding happens off the main thread, so the test polls up to 60 times at 50 ms
        // (about three seconds). It idles the main looper each time so the finished result can be
        // posted to the view.
        repeat(60) { if (view.drawable !is PictureDrawable) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        // Fails if polling ended before a `PictureDrawable` was set on the view.
        assertTrue(view.drawable is PictureDrawable)
    }
}
