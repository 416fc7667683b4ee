/*
 * Checks the reactivation screen in Robolectric. Each test first stores a UserAccount under
 * "KEY_USER_MODEL" through PrefsHelper and only then builds the activity, because setup has
 * already filled the subtitle by the time the first assertion runs. The screen's output is then
 * checked three ways: the subtitle text with its two dates, the hand-off to
 * ActivateAccountActivity, and the guest-login callback driven by hand. The time-zone test changes
 * the JVM default zone and puts the saved one back in a finally block, so later tests in the same
 * JVM keep the original zone.
 */
package com.jalrivan.app.profile.reactivationAccount

import android.widget.Button
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.api.login.DeactivationInfo
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 146: reactivate a deactivated account: the screen tells when the account goes, and reactivate opens the activation step. */
@RunWith(RobolectricTestRunner::class)
class ReactivationAccountActivityTest {
    @Test
    fun showsTheDeletionDateAndReactivates() {
        val user = UserAccount().apply {
            username = "ann"
            // Both dates come from this timestamp. Mar 05 is shown as the deactivation day, and
            // thirty days later is Apr 04: 26 days reach Mar 31, and 4 more reach Apr 04.
            deactivationInfo = DeactivationInfo().apply { timestamp = "2026-03-05T10:00:00" }
        }
        PrefsHelper.putObject("KEY_USER_MODEL", user)
        val activity = Robolectric.buildActivity(ReactivationAccountActivity::class.java).setup().get()

        assertEquals("Your account was deactivated on Mar 05, 2026 and will be deleted on Apr 04, 2026",
            activity.findViewById<TextView>(R.id.subTitleReactivateTextView).text.toString())

        activity.findViewById<Button>(R.id.reactivateButton).performClick()
        // One click both starts the next screen and finishes this one, so the test checks both
        // effects.
        assertTrue(activity.isFinishing)
        assertEquals(ActivateAccountActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Job 146: east of UTC the deletion date is still thirty days after the deactivation date shown (both read the timestamp as UTC). */
    @Test
    fun deletionDateIsThirtyDaysAfterTheShownDateEastOfUtc() {
        val zone = java.util.TimeZone.getDefault()
        // Kolkata is UTC+5:30, so 20:00 UTC on Mar 05 is 01:30 on Mar 06 there. The expected text
        // shows Mar 06, and thirty days on from that is Apr 05.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply {
                username = "ann"
                deactivationInfo = DeactivationInfo().apply { timestamp = "2026-03-05T20:00:00" }
            })
            val activity = Robolectric.buildActivity(ReactivationAccountActivity::class.java).setup().get()
            assertEquals("Your account was deactivated on Mar 06, 2026 and will be deleted on Apr 05, 2026",
                activity.findViewById<TextView>(R.id.subTitleReactivateTextView).text.toString())
        } finally {
            // The default zone is global to the JVM, which is why it is restored even when the
            // assertion fails.
            java.util.TimeZone.setDefault(zone)
        }
    }

    /** Job 146: back signs in as a guest; a reply that carries no user shows the account error instead of crashing. */
    @Test
    fun guestReplyWithoutAUserShowsTheError() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann" })
        val activity = Robolectric.buildActivity(ReactivationAccountActivity::class.java).setup().get()
        // The reply has code 200 but an empty data list, so it holds no user.
        val reply: com.jalrivan.app.api.ApiResponse2<List<UserAccount>> = com.google.gson.Gson().fromJson("""{"code":200,"data":[]}""",
            object : com.google.gson.reflect.TypeToken<com.jalrivan.app.api.ApiResponse2<List<UserAccount>>>() {}.type)
        // The guest-login Call only fills the callback's parameter; the test never executes it.
        // The Retrofit success response is handed straight to onResponse.
        app.reactivation.ReactivationCallback2(activity).onResponse(activity.userEndPoint!!.guestUserLogin("k", com.google.gson.JsonObject()), retrofit2.Response.success(reply))
        assertEquals(activity.getString(R.string.difficulty_acccount_api), ShadowToast.getTextOfLatestToast())
        // On this reply the screen stays open and shows only the toast.
        assertFalse(activity.isFinishing)
    }
}
