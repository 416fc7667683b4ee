package com.jalrivan.app.showcase

import android.Manifest
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 149: add showcase media: with media permissions the gallery opens for up to four items. */
@RunWith(RobolectricTestRunner::class)
class AddMediaActivityTest {
    @Test
    fun galleryButtonOpensTheGallery() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "org1" })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(AddMediaActivity::class.java).setup().get()

        activity.binding.galleryButton.performClick()
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals("GalleryActivity", next.intent.component!!.className.substringAfterLast('.'))
        assertEquals(activity.REQUEST_GALLERY, next.requestCode)
    }
}
