/*
 * Tests the verify-code screen in the password-reset flow, launched with the email, rtype and
 * CLASS extras. A typed code is trimmed and sent with the progress bar shown. A 200 reply stores
 * its data string in PrefsHelper and opens PasswordActivity with the same extras. An empty code or
 * a 252 result shows a toast. Replies reach the screen through VerifyResponseListener, and the
 * main looper is idled before checking what they posted.
 */
package com.jalrivan.app.useronboarding

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.friends.VerifyResponseListener
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 6: verify an email/phone code: the typed code is sent, a verified code leads on to the password step. */
@RunWith(RobolectricTestRunner::class)
class VerifyActivityTest {
    private fun start() = Robolectric.buildActivity(VerifyActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VerifyActivity::class.java)
            .putExtra("ENTERED_TEXT", "ann@example.com").putExtra("ISEMAIL", true)
            .putExtra("rtype", "password").putExtra("CLASS", "forget_screen")).setup().get()

    @Test
    fun verifiedCodeOpensThePasswordStep() {
        val activity = start()
        // The padded " 4821 " is expected to be stored as "4821".
        activity.findViewById<EditText>(R.id.et_otp).setText(" 4821 ")
        activity.findViewById<Button>(R.id.btn_continue).performClick()
        assertEquals("4821", activity.otp)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progress_bar).visibility)

        // The reply's data field is itself a JSON string, and it must be saved as it stands under
        // VERIFIED_DATA.
        VerifyResponseListener(activity, true).onResult(200, """{"data":"{\"token\":\"v1\"}"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("{\"token\":\"v1\"}", PrefsHelper.getString("VERIFIED_DATA"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PasswordActivity::class.java.name, next.component!!.className)
        assertEquals("ann@example.com", next.getStringExtra("ENTERED_TEXT"))
        assertEquals("forget_screen", next.getStringExtra("CLASS"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyOrInvalidCodeIsToldToTheUser() {
        val activity = start()
        // Continue with no code must give the literal toast "Please enter OTP".
        activity.findViewById<Button>(R.id.btn_continue).performClick()
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast())
        // Code 252 must give the error_phone_email_otp_not_valid toast.
        VerifyResponseListener(activity, true).onResult(252, "{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.error_phone_email_otp_not_valid), ShadowToast.getTextOfLatestToast())
    }
}
