package com.jalrivan.app.scrolls.activities

import android.os.Looper
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 54: record / pick a scroll video: the feed's add button opens the upload screen, which hands over to the gallery picker for a video. */
@RunWith(RobolectricTestRunner::class)
class ScrollVideoActivityTest {
    @After
    fun closeProgressDialog() {
        app.util5.AppUtils.dismissDialog()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addButtonLeadsToTheVideoPicker() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann"; id = "u1" })
        val intent = ScrollsActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "PROFILE").putExtra("user_id", "u1")
        val feed = Robolectric.buildActivity(ScrollsActivity::class.java, intent).setup().get()
        feed.binding.addButton.performClick()
        val upload = shadowOf(feed).nextStartedActivity
        assertEquals(ScrollVideoActivity::class.java.name, upload.component!!.className)
        assertEquals("PROFILE", upload.getStringExtra("name_k3"))
        assertTrue(feed.isFinishing)

        val screen = Robolectric.buildActivity(ScrollVideoActivity::class.java, upload).setup().get()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals("GalleryActivity", picker.intent.component!!.className.substringAfterLast('.'))
        assertTrue(screen.isFinishing)
    }
}
