package com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 145: deactivate account with an OTP. */
@RunWith(RobolectricTestRunner::class)
class VerifyOtpForDeactivateActivityTest {
    /** Job 145: Verify with fewer than six digits asks for the six-digit code on the screen. */
    @Test
    fun shortCodeAsksForSixDigits() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann" })
        val activity = Robolectric.buildActivity(VerifyOtpForDeactivateActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.ext_pin1).setText("1")
        activity.findViewById<View>(R.id.verifyTextView).performClick()

        val error = activity.findViewById<TextView>(R.id.errorMessage)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.enter_six_digit_otp), error.text.toString())
    }
}
