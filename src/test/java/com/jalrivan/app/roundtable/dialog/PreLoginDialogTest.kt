package com.jalrivan.app.roundtable.dialog

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.ui.JalrivanSplashActivity
import com.jalrivan.app.useronboarding.ui.SignupActivity
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity
import model.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Job 17: the pre-login prompt for guests: log in by OTP from the dialog, or go to sign-up. */
@RunWith(RobolectricTestRunner::class)
class PreLoginDialogTest {
    @Test
    fun guestLogsInFromTheDialogOrGoesToSignup() {
        val splash = Robolectric.buildActivity(JalrivanSplashActivity::class.java).setup().get()
        val dialog = PreLoginDialog(splash, "401ErrorCode", false)
        dialog.show()
        assertEquals(splash.getString(R.string.hope_you_are_enjoying_kindly_sign_up), dialog.findViewById<TextView>(R.id.txtJoin).text.toString())

        dialog.findViewById<EditText>(R.id.et_phone_or_email).setText("ann_k")
        dialog.findViewById<Button>(R.id.btnLogIn).performClick()
        val sent = dialog.userEndpoint!!.sendOTPLogin("k", "ann_k", "LOGIN", JsonObject())
        LoginResponseCallback(dialog).onResponse(sent, Response.success(Gson().fromJson("""{"status_code":200}""", ApiResponse::class.java)))
        val verify = shadowOf(splash).nextStartedActivity
        assertEquals(VerifyOTPOrPasswordActivity::class.java.name, verify.component!!.className)
        assertEquals("ann_k", verify.getStringExtra("ENTERED_USERDATA"))
        assertFalse(dialog.isShowing)

        val again = PreLoginDialog(splash, "LikePosts", false)
        again.show()
        again.findViewById<Button>(R.id.btnSignUp).performClick()
        assertEquals(SignupActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertFalse(again.isShowing)
    }

    @Test
    fun theDialogIsWideEnoughForItsLoginField() {
        val splash = Robolectric.buildActivity(JalrivanSplashActivity::class.java).setup().get()
        val dialog = PreLoginDialog(splash, "Settings", false)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.window!!.decorView.width > splash.resources.displayMetrics.widthPixels / 2)
    }
}
