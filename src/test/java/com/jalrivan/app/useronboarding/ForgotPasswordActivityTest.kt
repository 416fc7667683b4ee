/*
 * Covers the forgot-password screen. An email is typed, an OTP is requested, and a 200 result
 * opens the verify screen with the reset extras. An empty form shows an alert, and a 252 result
 * shows an error toast. A failed account check must dismiss the loader. Callbacks are called
 * directly with result codes, and the main looper is idled before any check of work they post. The
 * offline test installs OffLineCalls and uninstalls it in a finally block so that it cannot leak
 * into later tests.
 */
package com.jalrivan.app.useronboarding

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.friends.ForgotPasswordErrorCallback
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.widget.TextView

/** Job 8: forgot password: the OTP request for the typed email, then the verify screen of the reset flow. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {
    @Test
    fun emailGetsAnOtpAndOpensTheResetVerifyScreen() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        // Clicks the usePhoneMobile toggle before any text goes into the email field.
        activity.findViewById<View>(R.id.usePhoneMobile).performClick()
        activity.findViewById<EditText>(R.id.emailNewet).setText("ann@example.com")
        activity.findViewById<Button>(R.id.btn_continue).performClick()

        // sendOtp is called directly with the email endpoint; the progress bar must show at once,
        // before any reply.
        activity.sendOtp("user/send-otp-email/", "ann@example.com", true)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progress_bar).visibility)
        // A 200 result for the same email and flag must open VerifyActivity with "password" as
        // rtype and "forget_screen" as CLASS, then finish this screen.
        ForgotPasswordErrorCallback(activity, "ann@example.com", true).onResult(200, "{}")
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VerifyActivity::class.java.name, next.component!!.className)
        assertEquals("ann@example.com", next.getStringExtra("ENTERED_TEXT"))
        assertEquals("forget_screen", next.getStringExtra("CLASS"))
        assertEquals("password", next.getStringExtra("rtype"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyFormAndRejectedAddressAreToldToTheUser() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        // Continue with nothing typed must raise a dialog whose message is the "enter email or
        // phone" string.
        activity.findViewById<Button>(R.id.btn_continue).performClick()
        val alert = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.please_enter_your_email_id_or_phone_number),
            alert.findViewById<TextView>(android.R.id.message).text.toString())
        // Result code 252 is expected to give the error_send_correct_params toast.
        ForgotPasswordErrorCallback(activity, "ann@example.com", true).onResult(252, "{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.error_send_correct_params), ShadowToast.getTextOfLatestToast())
    }

    /**
     * The Sent shadow comes from the Config annotation, while OffLineCalls.install and uninstall
     * bracket the body.
     */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun aFailedAccountCheckClosesTheLoader() {
        OffLineCalls.install()
        try {
            val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
            // The account check runs with an empty first argument and the email; with OffLineCalls
            // installed it must fail.
            activity.checkAccountExists("", "ann@example.com")
            // The loader dialog is captured before idling, so the test can check that the failure
            // path dismissed that same dialog.
            val loader = ShadowDialog.getLatestDialog()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(loader.isShowing)
            assertEquals(activity.getString(R.string.difficulty_acccount_api), ShadowToast.getTextOfLatestToast())
        } finally {
            OffLineCalls.uninstall()
        }
    }
}
