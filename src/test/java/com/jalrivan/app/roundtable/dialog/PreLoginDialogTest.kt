/*
 * Robolectric tests of the pre-login dialog over the splash screen: looking up the entered email
 * or number, the password and OTP choices, the maintenance answer, sign-up, and the dialog's
 * width. OffLineCalls is installed around each test. Tests set OffLineCalls.replies to map the
 * last non-empty path segment of a request to canned JSON, with null for anything else, and read
 * OffLineCalls.sent under the Sent shadow. Each login flow types into et_phone_or_email, clicks
 * btnLogIn and idles the main looper, so the reply is handled before toasts, started activities
 * and still-showing dialogs are checked.
 */
package com.jalrivan.app.roundtable.dialog

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.useronboarding.ui.JalrivanSplashActivity
import com.jalrivan.app.useronboarding.ui.MaintenanceBreakActivity
import com.jalrivan.app.useronboarding.ui.SignupActivity
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 17: the pre-login prompt for guests: log in from the dialog (by password, refused, then by OTP; each loader closes on its reply), or go to sign-up. */
@RunWith(RobolectricTestRunner::class)
class PreLoginDialogTest {
    @Before fun offLine() = OffLineCalls.install()

    @After fun onLine() = OffLineCalls.uninstall()

    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun guestLogsInFromTheDialogOrGoesToSignup() {
        // The account exists (252) and has no password.
        OffLineCalls.replies = { when (it.url.pathSegments.last { s -> s.isNotEmpty() }) {
            "check" -> """{"status_code":252}"""
            "check_passwordpresent" -> """{"status":200,"data":[{"pflag":false}]}"""
            "send-otp" -> """{"status_code":200}"""
            else -> null } }
        val splash = Robolectric.buildActivity(JalrivanSplashActivity::class.java).setup().get()
        // With "401ErrorCode" as its second argument, the dialog heads itself with the sign-up
        // prompt checked below.
        val dialog = PreLoginDialog(splash, "401ErrorCode", false)
        dialog.show()
        assertEquals(splash.getString(R.string.hope_you_are_enjoying_kindly_sign_up), dialog.findViewById<TextView>(R.id.txtJoin).text.toString())

        dialog.findViewById<EditText>(R.id.et_phone_or_email).setText("ann@mail.example")
        // With password chosen and pflag false in the reply, the screen toasts
        // password_not_set_yet and the dialog stays open.
        dialog.findViewById<android.widget.RadioButton>(R.id.rdo_password).isChecked = true
        dialog.findViewById<Button>(R.id.btnLogIn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(splash.getString(R.string.password_not_set_yet), ShadowToast.getTextOfLatestToast())
        // Keeping only dialogs that are still showing leaves just this one, so any loader shown
        // for the requests has closed.
        assertEquals(listOf(dialog), ShadowDialog.getShownDialogs().filter { it.isShowing })

        // The same dialog is switched to OTP; send-otp's 200 opens the verify screen with the
        // typed text as ENTERED_USERDATA, and no dialog is left showing.
        dialog.findViewById<android.widget.RadioButton>(R.id.rdo_otp).isChecked = true
        dialog.findViewById<Button>(R.id.btnLogIn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val verify = shadowOf(splash).nextStartedActivity
        assertEquals(VerifyOTPOrPasswordActivity::class.java.name, verify.component!!.className)
        assertEquals("ann@mail.example", verify.getStringExtra("ENTERED_USERDATA"))
        assertEquals(emptyList<Any>(), ShadowDialog.getShownDialogs().filter { it.isShowing })

        // A second dialog's sign-up button starts SignupActivity and dismisses that dialog, with
        // no request involved.
        val again = PreLoginDialog(splash, "LikePosts", false)
        again.show()
        again.findViewById<Button>(R.id.btnSignUp).performClick()
        assertEquals(SignupActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertFalse(again.isShowing)
    }

    /** Job 17: a mobile number is judged by its first digit: 9876543210 is a valid number and is looked up. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun aNumberEndingInALowDigitIsLookedUp() {
        val splash = Robolectric.buildActivity(JalrivanSplashActivity::class.java).setup().get()
        val dialog = PreLoginDialog(splash, "LikePosts", false)
        dialog.show()
        // The country code is set on the dialog directly before the number is typed.
        dialog.countryCode = "+91"
        dialog.findViewById<EditText>(R.id.et_phone_or_email).setText("9876543210")
        dialog.findViewById<Button>(R.id.btnLogIn).performClick()
        // This is checked before idling, so the check request is already sent at click time and is
        // the only one.
        assertEquals(listOf("check"), OffLineCalls.sent.map { it.url.pathSegments.last { s -> s.isNotEmpty() } })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(dialog), ShadowDialog.getShownDialogs().filter { it.isShowing })
    }

    /** Job 17: a "down for maintenance" answer (281) closes the loader and opens the maintenance screen. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun maintenanceAnswerClosesTheLoader() {
        // check answers 281, and the maintenance route answers with empty data.
        OffLineCalls.replies = { when (it.url.pathSegments.last { s -> s.isNotEmpty() }) {
            "check" -> """{"status_code":281}"""
            "maintenance" -> """{"status":200,"data":{}}"""
            else -> null } }
        val splash = Robolectric.buildActivity(JalrivanSplashActivity::class.java).setup().get()
        val dialog = PreLoginDialog(splash, "LikePosts", false)
        dialog.show()
        dialog.findViewById<EditText>(R.id.et_phone_or_email).setText("ann@mail.example")
        dialog.findViewById<Button>(R.id.btnLogIn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MaintenanceBreakActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // The maintenance screen opens while the login dialog itself stays shown, and it is the
        // only dialog still showing.
        assertEquals(listOf(dialog), ShadowDialog.getShownDialogs().filter { it.isShowing })
    }

    @Test
    fun theDialogIsWideEnoughForItsLoginField() {
        val splash = Robolectric.buildActivity(JalrivanSplashActivity::class.java).setup().get()
        val dialog = PreLoginDialog(splash, "Settings", false)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's decor view must be wider than half the display width in pixels.
        assertTrue(dialog.window!!.decorView.width > splash.resources.displayMetrics.widthPixels / 2)
    }
}
