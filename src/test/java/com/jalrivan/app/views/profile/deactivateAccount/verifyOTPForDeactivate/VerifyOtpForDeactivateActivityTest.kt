/*
 * Tests VerifyOtpForDeactivateActivity: six PIN boxes fed from one hidden field, and a six-digit
 * check before Verify sends anything. It also covers the verify-then-deactivate flow with its
 * confirm dialog, and the guest-login reply handled by OtpDeactivateLoginCallback. The flow test
 * runs with OffLineCalls installed and one fixed reply body, so Verify's request gets an answer
 * and the deactivation request is recorded instead of sent. Each test stores an account named ann
 * before creating the activity.
 */
package com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** Job 145: deactivate account with an OTP. */
@RunWith(RobolectricTestRunner::class)
class VerifyOtpForDeactivateActivityTest {
    /** Job 145: Verify with fewer than six digits asks for the six-digit code on the screen. */
    @Test
    fun shortCodeAsksForSixDigits() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann" })
        val activity = Robolectric.buildActivity(VerifyOtpForDeactivateActivity::class.java).setup().get()
        // Only the first box gets a digit, making a one-digit code, so the on-screen error must
        // show with the six-digit message.
        activity.findViewById<EditText>(R.id.ext_pin1).setText("1")
        activity.findViewById<View>(R.id.verifyTextView).performClick()

        val error = activity.findViewById<TextView>(R.id.errorMessage)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.enter_six_digit_otp), error.text.toString())
    }

    /** Job 145: a code that arrives at once (pasted) shows in all six boxes, and clearing it blanks them all. */
    @Test
    fun pastedCodeFillsEveryBox() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann" })
        val activity = Robolectric.buildActivity(VerifyOtpForDeactivateActivity::class.java).setup().get()
        val boxes = listOf(R.id.ext_pin1, R.id.ext_pin2, R.id.ext_pin3, R.id.ext_pin4, R.id.ext_pin5, R.id.ext_pin6)
        // Text set on the hidden field is expected to spread one digit per box in order, and
        // setting it empty must clear every box.
        activity.findViewById<EditText>(R.id.pin_hidden).setText("123456")
        assertEquals("123456", boxes.joinToString("") { activity.findViewById<EditText>(it).text.toString() })
        activity.findViewById<EditText>(R.id.pin_hidden).setText("")
        assertEquals("", boxes.joinToString("") { activity.findViewById<EditText>(it).text.toString() })
    }

    /** Job 145: Verify closes its loader on the reply; once the code is verified, Deactivate asks to confirm, and Yes sends the deactivation. */
    @Test @org.robolectric.annotation.Config(shadows = [com.jalrivan.app.roundtable.OffLineCalls.Sent::class])
    fun verifiedCodeDeactivatesAfterTheConfirm() {
        com.jalrivan.app.roundtable.OffLineCalls.install()
        try {
            PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann"; access = "t" })
            val activity = Robolectric.buildActivity(VerifyOtpForDeactivateActivity::class.java).setup().get()
            // replies gives the body for every offline call; status 200 with an empty message lets
            // Verify succeed.
            com.jalrivan.app.roundtable.OffLineCalls.replies = { """{"status":200,"message":""}""" }
            // Each box gets 4, so the six-digit code is typed box by box rather than pasted.
            listOf(R.id.ext_pin1, R.id.ext_pin2, R.id.ext_pin3, R.id.ext_pin4, R.id.ext_pin5, R.id.ext_pin6).forEach { activity.findViewById<EditText>(it).setText("4") }
            activity.findViewById<View>(R.id.verifyTextView).performClick()
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            // No dialog still showing means the loader that Verify opened was closed when its
            // reply arrived.
            assertEquals(emptyList<Any>(), org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing })
            // resendPending is expected to be true once the code is verified, just before
            // Deactivate is clicked.
            org.junit.Assert.assertTrue(activity.resendPending)
            activity.findViewById<View>(R.id.deactivateTextView).performClick()

            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            assertEquals(activity.getString(R.string.deactivate_conform_dialog), dialog.findViewById<TextView>(R.id.txtQuestion).text.toString())
            dialog.findViewById<View>(R.id.btnYes).performClick()
            assertEquals("/user/setting/account-deactivate/", com.jalrivan.app.roundtable.OffLineCalls.sent.last().url.encodedPath)
        } finally {
            // Uninstalling in finally keeps a failed assertion from leaving OffLineCalls installed
            // for later tests.
            com.jalrivan.app.roundtable.OffLineCalls.uninstall()
        }
    }

    /** Job 145: after the deactivation, a guest-login reply with no account data still opens the dashboard. */
    @Test
    fun guestReplyWithoutDataOpensTheDashboard() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann" })
        val activity = Robolectric.buildActivity(VerifyOtpForDeactivateActivity::class.java).setup().get()
        // The TypeToken keeps the generic list type for Gson; a body with code 400 and no data
        // field parses to a reply whose data is null.
        val reply: ApiResponse2<List<UserAccount>> = Gson().fromJson("""{"code":400}""",
            object : TypeToken<ApiResponse2<List<UserAccount>>>() {}.type)
        // The call comes from the activity's own userEndPoint only to fill onResponse's signature;
        // the dashboard is expected to start even with no account data in the reply.
        OtpDeactivateLoginCallback(activity).onResponse(activity.userEndPoint!!.guestUserLogin("k", JsonObject()), Response.success(reply))
        assertEquals(DashboardActivity::class.java.name, org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
