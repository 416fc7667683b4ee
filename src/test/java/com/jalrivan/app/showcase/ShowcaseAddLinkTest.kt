/*
 * Drives the add-link screen as an organisation user. Typed text switches the validity message,
 * the thumbnail and the button. The service's add-link request is then built and checked for its
 * path and multipart body. A successful reply is passed straight to the callback. The account is
 * stored in PrefsHelper before the activity is built, and the main looper is idled after the reply
 * so that posted work runs before the finish and refresh-flag checks.
 */
package com.jalrivan.app.showcase

import android.os.Looper
import android.view.View
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 150: add a link to the showcase: a bad link disables the button, a good one opens the preview, and the saved reply closes the screen. */
@RunWith(RobolectricTestRunner::class)
class ShowcaseAddLinkTest {
    @Test
    fun linkIsCheckedAndASavedLinkClosesTheScreen() {
        // The account is flagged as an organisation and saved before setup, so it is already
        // stored when the activity starts.
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "org1"; isOrganization = true })
        val activity = Robolectric.buildActivity(ShowcaseAddLink::class.java).setup().get()
        val b = activity.binding

        b.editLink.setText("not a link")
        assertEquals(View.VISIBLE, b.linearNotValid.visibility)
        assertFalse(b.btnShowcase.isEnabled)

        b.editLink.setText("https://example.com/news")
        assertEquals(View.GONE, b.linearNotValid.visibility)
        assertEquals(View.VISIBLE, b.linearThumb.visibility)

        b.btnShowcase.performClick()
        // Every part gets the same empty body, because only the request's path and body type are
        // asserted, not the values sent.
        val empty = "".toRequestBody()
        val call = activity.api.addLink("Bearer t", true, empty, empty, empty, empty, empty)
        assertEquals("/user/v2/org/showcase", call.request().url.encodedPath)
        assertTrue(call.request().body is MultipartBody)

        // Feeds a success reply with a null payload directly to the callback, so no real call is
        // needed for the screen to react.
        AddLinkCallback(activity.showcaseHighlightsViewModel).onResponse(call, retrofit2.Response.success(ShowcaseHighlightsApiResponse(null)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // The flag is read with a default of false, so this passes only if something wrote true.
        assertTrue(PrefsHelper.getBoolean("REFRESHPROFILEPAGE", false))
    }
}
