/*
 * Checks the gallery screen opened for a new post: the pager's tab titles, that media given to
 * onMediaLoaded comes back as the activity result, and that a pick on the images tab survives a
 * recreate. Results are read from the Robolectric shadow, which records setResult and finish.
 */
package com.jalrivan.app.gallary

import androidx.viewpager.widget.ViewPager
import com.jalrivan.app.R
import com.jalrivan.app.api.post.PostAttachment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 49: the composer's gallery (photo button) opens with images, video and audio tabs and hands the picked media back. */
@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {
    @Test
    fun tabsAreBuiltAndPickedMediaIsReturned() {
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, GalleryActivity.createIntent(
            RuntimeEnvironment.getApplication(), 0, ArrayList<PostAttachment>(), "POST")).setup().get()

        val pager = activity.findViewById<ViewPager>(R.id.vpgr_gallery)
        // Titles are collected in adapter index order, so the order images, video, audio is part
        // of the check.
        assertEquals(listOf(activity.getString(R.string.images), activity.getString(R.string.video),
            activity.getString(R.string.audio)),
            (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })

        // Expected back unchanged: type 3 in the "type" extra, the same path in "data", result
        // code 200 and a finishing activity.
        activity.onMediaLoaded(3, arrayListOf(PostAttachment("/sdcard/a.jpg", 3)))

        assertEquals(200, shadowOf(activity).resultCode)
        assertEquals(3, shadowOf(activity).resultIntent.getIntExtra("type", 0))
        assertEquals("/sdcard/a.jpg", shadowOf(activity).resultIntent
            .getParcelableArrayListExtra<PostAttachment>("data")!!.single().filePath)
        assertEquals(true, activity.isFinishing)
    }

    /** Job 49: after the phone is turned, Next hands back the photo picked on the images tab it shows. */
    @Test
    fun pickAfterATurnIsReturned() {
        com.jalrivan.app.ButterKnifeClicks.enable()
        val controller = Robolectric.buildActivity(GalleryActivity::class.java, GalleryActivity.createIntent(
            RuntimeEnvironment.getApplication(), 0, ArrayList<PostAttachment>(), "POST")).setup()
        // The images fragment is looked up after recreate(), so it is the one on the rebuilt
        // activity.
        controller.recreate()
        val activity = controller.get()
        val images = activity.supportFragmentManager.fragments.filterIsInstance<ImageGallaryFragment>().single()
        images.adapter.items.add(PostAttachment("/sdcard/a.jpg", 3).apply { isSnap = true })

        activity.findViewById<android.view.View>(R.id.btn_save_details).performClick()
        // The result is set asynchronously, so this runs up to 50 rounds of 100 ms, each idling
        // the main looper, until a result intent appears.
        repeat(50) { if (shadowOf(activity).resultIntent == null) { Thread.sleep(100); shadowOf(android.os.Looper.getMainLooper()).idle() } }
        assertEquals("/sdcard/a.jpg", shadowOf(activity).resultIntent
            .getParcelableArrayListExtra<PostAttachment>("data")!!.single().filePath)
    }
}
