/*
 * Follows the scroll upload screen, ScrollVideoActivity, from the screens that open it to the
 * gallery picker and back, and checks its length limit and how it reports a refused upload. Each
 * hop is replayed by hand: the intent one screen starts is read from its Robolectric shadow and
 * used to build the next screen. Videos are faked by a small file whose width, height and duration
 * are registered with ShadowMediaMetadataRetriever under the file's path. Tests that send requests
 * install OffLineCalls and uninstall it in finally. The gallery tests swap RxJava's IO scheduler
 * for a trampoline and reset it in finally.
 */
package com.jalrivan.app.scrolls.activities

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import app.core.AppState
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.utils.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import java.io.File
import android.Manifest
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.ButterKnifeClicks
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.gallary.VideoAdapter
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

/** Job 54: record / pick a scroll video: the feed's add button and the create menu's Scroll row open the upload screen, which hands over to the gallery picker; the picked video comes back to a new upload screen; the upload's limits and the server's refusal. */
@RunWith(RobolectricTestRunner::class)
class ScrollVideoActivityTest {
    /**
     * Closes the progress dialog AppUtils holds, then idles so the dismissal runs before the next
     * test starts.
     */
    @After
    fun closeProgressDialog() {
        app.util5.AppUtils.dismissDialog()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addButtonLeadsToTheVideoPicker() {
        // The stored account and the feed's user_id extra share the id u1.
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann"; id = "u1" })
        val intent = ScrollsActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "PROFILE").putExtra("user_id", "u1")
        val feed = Robolectric.buildActivity(ScrollsActivity::class.java, intent).setup().get()
        feed.binding.addButton.performClick()
        val upload = shadowOf(feed).nextStartedActivity
        assertEquals(ScrollVideoActivity::class.java.name, upload.component!!.className)
        assertEquals("PROFILE", upload.getStringExtra("name_k3"))
        // The feed finishes itself as it hands over to the upload screen.
        assertTrue(feed.isFinishing)

        val screen = Robolectric.buildActivity(ScrollVideoActivity::class.java, upload).setup().get()
        // Opened from the feed with no video path, the upload screen at once starts the gallery
        // for a result and finishes.
        val picker = shadowOf(screen).nextStartedActivityForResult
        // Only the simple class name is compared, taken from the part after the last dot.
        assertEquals("GalleryActivity", picker.intent.component!!.className.substringAfterLast('.'))
        assertTrue(screen.isFinishing)
    }

    /**
     * Gives the list an exact width of 1080 and at most 1920 of height, then lays it out, so
     * findViewHolderForAdapterPosition has holders to return.
     */
    private fun layOut(rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 1920)
    }

    /** Job 54 from job 20's create menu: the Scroll row opens the gallery; the video picked there reaches a new upload screen, which measures it. */
    @Test
    fun createMenuPickReachesTheUploadScreen() {
        // Work scheduled on RxJava's IO scheduler runs inline on the calling thread, so the
        // gallery's loading is done before its list is read.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        OffLineCalls.install()
        try {
            ButterKnifeClicks.enable()
            val ctx = RuntimeEnvironment.getApplication()
            // Video-reading and camera permissions are granted up front, so no permission request
            // can stop the flow.
            shadowOf(ctx).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA)
            PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann"; id = "u1" })
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
            dashboard.findViewById<View>(R.id.fab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The fab click followed by an idle shows the create sheet, which is found by its
            // fragment tag.
            val sheet = dashboard.supportFragmentManager.findFragmentByTag("AddButtonSheet") as DialogFragment
            val menu = sheet.dialog!!.findViewById<RecyclerView>(R.id.rv_menus).also { layOut(it) }
            // Adapter position 1 of the create menu is clicked as the Scroll row.
            menu.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val upload = Robolectric.buildActivity(ScrollVideoActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()

            // Registers a 45-second clip, which is stored as 45000 ms.
            val video = clip(45)
            // The gallery is only created here, so the savedPosts list set next is in place before
            // it starts and resumes.
            val picker = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(upload).nextStartedActivityForResult.intent).create()
            JalrivanApplication.getInstance().savedPosts = arrayListOf(PostAttachment(video.absolutePath, 2))
            val gallery = picker.start().resume().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            val videos = gallery.findViewById<RecyclerView>(R.id.recl_video_gallery).also { layOut(it) }
            // The clip's row is found by its file path rather than assumed to be first.
            val row = (videos.adapter as VideoAdapter).items.indexOfFirst { it.filePath == video.absolutePath }
            videos.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            // Drops the intents the gallery started before the save, so the next one read is the
            // one the save starts.
            shadowOf(gallery).clearNextStartedActivities()
            gallery.findViewById<View>(R.id.btn_save_details).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val next = shadowOf(gallery).nextStartedActivity
            assertEquals(ScrollVideoActivity::class.java.name, next?.component?.className)
            val screen = Robolectric.buildActivity(ScrollVideoActivity::class.java, next).setup().get()
            // The 45000 ms duration is expected to show as "45 seconds" on the new upload screen.
            assertEquals("45 seconds", screen.binding.txtDuration.text.toString())
        } finally {
            // Uninstalling and resetting in finally keeps a failed assertion from leaving fake
            // calls or the trampoline scheduler in place for later tests.
            OffLineCalls.uninstall()
            RxJavaPlugins.reset()
        }
    }

    /** Job 54 from the hashtag feed: the video picked in the gallery reaches a new upload screen (the screen that opened the gallery has closed). */
    @Test
    fun hashtagFeedPickReachesTheUploadScreen() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            ButterKnifeClicks.enable()
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
            PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann"; id = "u1" })
            // Opens the feed as the hashtag screen for "#sunset".
            val intent = ScrollsActivity.newIntent(RuntimeEnvironment.getApplication(), AppState.SCREEN_HASHTAG).putExtra("MAIN_NAME", "#sunset")
            val feed = Robolectric.buildActivity(ScrollsActivity::class.java, intent).setup().get()
            feed.binding.addButton.performClick()
            val upload = Robolectric.buildActivity(ScrollVideoActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
            // This upload screen has already started the gallery and is closing; the pick must
            // reach a new upload screen instead.
            assertTrue(upload.isFinishing)

            val video = clip(30)
            val picker = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(upload).nextStartedActivityForResult.intent).create()
            JalrivanApplication.getInstance().savedPosts = arrayListOf(PostAttachment(video.absolutePath, 2))
            val gallery = picker.start().resume().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            val videos = gallery.findViewById<RecyclerView>(R.id.recl_video_gallery).also { layOut(it) }
            // The single saved clip is expected at position 0.
            videos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            gallery.findViewById<View>(R.id.btn_save_details).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val next = shadowOf(gallery).nextStartedActivity
            assertEquals(ScrollVideoActivity::class.java.name, next?.component?.className)
            val screen = Robolectric.buildActivity(ScrollVideoActivity::class.java, next).setup().get()
            assertEquals("30 seconds", screen.binding.txtDuration.text.toString())
        } finally {
            RxJavaPlugins.reset()
        }
    }

    /** A video file of [seconds] that the media retriever can read. */
    private fun clip(seconds: Int): File {
        val ctx = RuntimeEnvironment.getApplication()
        // Each call rewrites the same clip.mp4. Its bytes hold no media: width, height and
        // duration come only from the shadow entries registered below.
        val video = File(ctx.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048)) }
        for ((key, value) in listOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "720",
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "1280", MediaMetadataRetriever.METADATA_KEY_DURATION to "${seconds * 1000}"))
            ShadowMediaMetadataRetriever.addMetadata(video.absolutePath, key, value)
        return video
    }

    /** The upload screen as the gallery opens it for a picked video of [seconds], with the News category chosen. */
    private fun openWithVideo(seconds: Int): ScrollVideoActivity {
        val ctx = RuntimeEnvironment.getApplication()
        val video = clip(seconds)
        // Storing the News label as the chosen category leaves the video's length as the only
        // limit checked.
        PrefsHelper.putString("ScrollsCategoryName", ctx.getString(R.string.news))
        // Carries the same extras the gallery sends with a picked video: the scrolls screen name
        // and the file path.
        val intent = Intent(ctx, ScrollVideoActivity::class.java).putExtra("name_k3", AppState.SCROLLS_SCREEN)
            .putExtra("EXTRA_VIDEO_PATH", video.absolutePath)
        return Robolectric.buildActivity(ScrollVideoActivity::class.java, intent).setup().get()
    }

    /** A video over three minutes can't be saved, even with a category chosen; the screen shows the limit warning. */
    @Test
    fun videoOverThreeMinutesCannotBeSaved() {
        // 200 s is over the three-minute limit of 180 s, so save stays disabled even though a
        // category is set.
        val screen = openWithVideo(200)
        assertFalse(screen.binding.btSave.isEnabled)
        assertEquals(View.VISIBLE, screen.binding.txtError.visibility)
    }

    /** A video within the limits goes to upload-scroll; the server's 422 reply tells the user the format is unsupported. */
    @Test
    @Config(shadows = [OffLineCalls.Sent::class])
    fun refusedUploadSaysFormatIsUnsupported() {
        OffLineCalls.install()
        // Every request gets the same reply, a body with code 422.
        OffLineCalls.replies = { """{"code":422,"message":"bad format"}""" }
        try {
            // 60 s is within the limit, so save is enabled.
            val screen = openWithVideo(60)
            assertTrue(screen.binding.btSave.isEnabled)
            screen.binding.btSave.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // The last request sent must be the one for upload-scroll.
            assertTrue(OffLineCalls.sent.last().url.encodedPath.endsWith("/upload-scroll"))
            assertEquals(screen.getString(R.string.unsupported_file_format), ShadowToast.getTextOfLatestToast())
            // After a refused upload the screen stays open.
            assertFalse(screen.isFinishing)
        } finally {
            OffLineCalls.uninstall()
        }
    }
}
