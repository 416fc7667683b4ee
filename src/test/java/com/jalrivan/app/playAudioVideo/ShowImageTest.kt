/*
 * Opens ShowImage with an image URL, a caption and a two-item list. It then checks the caption,
 * the list size, and that tapping save queues one DownloadManager download and shows a toast.
 * Robolectric's DownloadManager keeps enqueued requests, so a query reads back what the screen
 * queued.
 */
package com.jalrivan.app.playAudioVideo

import android.app.DownloadManager
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.api.VideoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 50: view a post's images full screen and save one through the DownloadManager. */
@RunWith(RobolectricTestRunner::class)
class ShowImageTest {
    @Test
    fun imagesAreShownAndSaveQueuesTheDownload() {
        val ctx = RuntimeEnvironment.getApplication()
        val images = arrayListOf(VideoItem("a.jpg", "first", "", null), VideoItem("b.jpg", "second", "", null))
        val activity = Robolectric.buildActivity(ShowImage::class.java, ShowImage.createIntent(ctx,
            "https://cdn.example/image/abc", "Sunset", "#sky", "At the beach", images, 1)).setup().get()

        assertEquals("Sunset", activity.findViewById<TextView>(R.id.txtCap).text.toString())
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.img_recycler).adapter!!.itemCount)

        // Save uses the URL given to createIntent, not the list's filenames, as the URI check
        // below shows.
        activity.findViewById<ImageView>(R.id.img_save).performClick()

        val downloads = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // use closes the cursor even when an assertion inside fails.
        downloads.query(DownloadManager.Query()).use { queued ->
            assertEquals(1, queued.count)
            queued.moveToFirst()
            assertEquals("https://cdn.example/image/abc", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)))
            val destination = queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            // The expected file name holds the URL's last segment, abc, between SocialApp and
            // .jpg; the path is also the failure message.
            assertTrue(destination, destination.endsWith("Downloads/SocialAppabc.jpg"))
        }
        assertEquals(activity.getString(R.string.downloading_image), ShadowToast.getTextOfLatestToast())
    }
}
