/*
 * Robolectric tests of sign-up. They check input checks and dial codes on SignupActivity, how
 * SignupResponseCallback and SignupCallback route the OTP request, and how VerifyOTPActivity
 * spreads its hidden pin field over six boxes. They also check that an account reply stores the
 * access token and opens Welcome. Most tests pass hand-built Retrofit responses straight to the
 * callbacks. The two that need real requests install OffLineCalls with the Sent shadow, read
 * OffLineCalls.sent, and uninstall in a finally block so a failed assertion leaves no state
 * behind.
 */
package com.jalrivan.app.useronboarding.ui

import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.utils.PrefsHelper
import model.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Response

/** Job 5: sign up with phone/email + OTP: the OTP goes out, the code is checked, the new account opens Welcome. */
@RunWith(RobolectricTestRunner::class)
class SignupActivityTest {
    @Test
    fun phoneSignupSendsOtpThenOpensWelcome() {
        // setup() runs the lifecycle, so the field, the button and the error text exist.
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        signup.findViewById<EditText>(R.id.et_phone_or_email).setText("9876543219")
        signup.findViewById<Button>(R.id.btn_get_otp).performClick()
        // A hidden error text means the ten-digit number passed the check.
        assertEquals(View.GONE, signup.findViewById<TextView>(R.id.errorMessage).visibility)

        // The call only fills the Call argument of the callback.
        val sent = signup.userEndPoint!!.sendOTPLogin("k", "x", "REGISTER", JsonObject())
        // The callback gets an empty string and the number. A status 200 body opens
        // VerifyOTPActivity with the number under "Mobile".
        SignupResponseCallback(signup, "", "9876543219")
            .onResponse(sent, Response.success(Gson().fromJson("""{"status":200}""", ApiResponse::class.java)))
        val toOtp = shadowOf(signup).nextStartedActivity
        assertEquals(VerifyOTPActivity::class.java.name, toOtp.component!!.className)
        assertEquals("9876543219", toOtp.getStringExtra("Mobile"))

        // The screen is built from the intent sign-up started, so the "Mobile" extra arrives as it
        // would at run time.
        val otp = Robolectric.buildActivity(VerifyOTPActivity::class.java, toOtp).setup().get()
        "654321".forEach { otp.findViewById<EditText>(R.id.pin_hidden).append(it.toString()) }
        shadowOf(Looper.getMainLooper()).idle()
        // With all six digits typed, sign-up is enabled, and the sixth box holds "1", the last
        // digit of "654321".
        assertTrue(otp.findViewById<Button>(R.id.btn_sign_up).isEnabled)
        assertEquals("1", otp.findViewById<EditText>(R.id.ext_pin6).text.toString())
        // A TypeToken is needed because the generic ApiResponse2<List<UserAccount>> cannot be
        // named as a plain class.
        val reply: ApiResponse2<List<UserAccount>> = Gson().fromJson(
            """{"status":200,"data":[{"_id":"9","username":"ann","name":"Ann","access":"a-9","refresh":"r-9","phone_number":"9876543219"}]}""",
            object : TypeToken<ApiResponse2<List<UserAccount>>>() {}.type)
        // A status 200 reply with one account stores its access token and opens Welcome.
        VerifyOtpResponseCallback(otp).onResponse(otp.endPoint!!.loginWithOTP("k", JsonObject()), Response.success(reply))

        assertEquals("a-9", PrefsHelper.getString("ACCESS_TOKEN"))
        val welcome = shadowOf(otp).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, welcome.component!!.className)
        // The extra defaults to false here, so true means the callback set it.
        assertTrue(welcome.getBooleanExtra("show_register_dialog", false))
    }

    @Test
    fun aCodePastedAtOnceFillsEveryBoxAndIsSent() {
        // The intent is made by hand with the "Mobile" extra that SignupActivity would have added.
        val otp = Robolectric.buildActivity(VerifyOTPActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            VerifyOTPActivity::class.java).putExtra("Mobile", "9876543219")).setup().get()
        // setText delivers all six digits in one change, as a paste or autofill does, unlike the
        // append loop in the other tests.
        otp.findViewById<EditText>(R.id.pin_hidden).setText("654321")
        val boxes = listOf(R.id.ext_pin1, R.id.ext_pin2, R.id.ext_pin3, R.id.ext_pin4, R.id.ext_pin5, R.id.ext_pin6)
        // Joining boxes one to six in order gives back the pasted "654321".
        assertEquals("654321", boxes.joinToString("") { otp.findViewById<EditText>(it).text.toString() })
        // A showing dialog is the loader, opened because a full code went out.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun wrongCodeClosesTheLoaderAndSaysSo() {
        val otp = Robolectric.buildActivity(VerifyOTPActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            VerifyOTPActivity::class.java).putExtra("Mobile", "9876543219")).setup().get()
        "000000".forEach { otp.findViewById<EditText>(R.id.pin_hidden).append(it.toString()) }
        // The loader is captured before the reply, because the error dialog then becomes the
        // latest one.
        val loader = ShadowDialog.getLatestDialog()
        val reply: ApiResponse2<List<UserAccount>> = Gson().fromJson("""{"status":253,"message":"Invalid OTP"}""",
            object : TypeToken<ApiResponse2<List<UserAccount>>>() {}.type)
        VerifyOtpResponseCallback(otp).onResponse(otp.endPoint!!.loginWithOTP("k", JsonObject()), Response.success(reply))
        shadowOf(Looper.getMainLooper()).idle()
        // The loader must be closed. The new dialog shows the app's own string, not the server's
        // "Invalid OTP".
        assertFalse(loader.isShowing)
        assertEquals(otp.getString(R.string.phone_number_or_otp_is_not_valid),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun badNumberOrEmailIsRefusedBeforeAnyRequest() {
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        val field = signup.findViewById<EditText>(R.id.et_phone_or_email)
        val error = signup.findViewById<TextView>(R.id.errorMessage)
        // "98765" has five digits and gets the phone error. "ann@" contains an @ but is not a full
        // address, so it gets the email error in the same text view.
        field.setText("98765")
        signup.findViewById<Button>(R.id.btn_get_otp).performClick()
        assertEquals(signup.getString(R.string.valid_ph_no), error.text.toString())
        field.setText("ann@")
        signup.findViewById<Button>(R.id.btn_get_otp).performClick()
        assertEquals(signup.getString(R.string.valid_email), error.text.toString())
    }

    /** Job 5: the dial code follows the network's country: Cyprus +357, Kazakhstan +7, Guyana +592. */
    @Test
    fun countryCodeIsReadFromTheNetworksCountry() {
        // Each network ISO code is paired with its dial code, for example "kz" with "+7".
        for ((iso, code) in listOf("cy" to "+357", "kz" to "+7", "gy" to "+592")) {
            val screen = Robolectric.buildActivity(SignupActivity::class.java)
            // The ISO is set on the controller before setup(), so it is in place when setup()
            // drives creation. countryCode is read only after setup().
            shadowOf(screen.get().getSystemService(TelephonyManager::class.java)).setNetworkCountryIso(iso)
            assertEquals(code, screen.setup().get().countryCode)
        }
    }

    /** Job 5: a mobile number is judged by its first digit: 9876543210 is valid and is looked up. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun numberEndingInALowDigitIsAccepted() {
        // Installed inside the test and removed in finally, so it only covers this check.
        OffLineCalls.install()
        try {
            val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
            signup.findViewById<EditText>(R.id.et_phone_or_email).setText("9876543210")
            signup.findViewById<Button>(R.id.btn_get_otp).performClick()
            assertEquals(View.GONE, signup.findViewById<TextView>(R.id.errorMessage).visibility)
            // A size of one shows that the click recorded exactly one request.
            assertEquals(1, OffLineCalls.sent.size)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            OffLineCalls.uninstall()
        }
    }

    @Test
    fun alreadyRegisteredContactIsSentToLoginByOtp() {
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        // The address has spaces around it. The later extras show the trimmed value, and
        // isEmailMode shows it was taken as an email.
        signup.findViewById<EditText>(R.id.et_phone_or_email).setText(" ann@example.com ")
        signup.findViewById<Button>(R.id.btn_get_otp).performClick()
        assertTrue(signup.isEmailMode)
        val login = signup.userEndPoint!!.sendOTPLogin("k", "ann@example.com", "LOGIN", JsonObject())
        // A 200 here means the contact is already registered. It leads to a toast and to the
        // OTP-or-password screen with login type "otp_signup".
        SignupCallback(signup).onResponse(login, Response.success(Gson().fromJson("""{"status_code":200}""", ApiResponse::class.java)))
        assertEquals(signup.getString(R.string.you_are_already_registered_with_us_kindly_enter_otp_to_log_in), ShadowToast.getTextOfLatestToast())
        val next = shadowOf(signup).nextStartedActivity
        assertEquals(VerifyOTPOrPasswordActivity::class.java.name, next.component!!.className)
        assertEquals("otp_signup", next.getStringExtra("LOGIN_TYPE"))
        assertEquals("ann@example.com", next.getStringExtra("ENTERED_USERDATA"))
        // IS_PHONE defaults to true in this lookup, so false shows the callback set it for an
        // email.
        assertEquals(false, next.getBooleanExtra("IS_PHONE", true))
    }

    /** Job 5: a refusal without a message closes the loader and says so, and an existing account outside India gets its login OTP on the own dial code. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun accountCheckRepliesAreHandled() {
        OffLineCalls.install()
        try {
            // The account check is refused with status 400 and a null message. Every other request
            // gets null.
            OffLineCalls.replies = { if (it.url.encodedPath.endsWith("user/check/")) """{"status_code":400,"message":null}""" else null }
            val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
            // countryCode is set after setup(), so it replaces whatever the network country
            // produced.
            signup.countryCode = "+44" // the dial code of a phone on a British network
            signup.findViewById<EditText>(R.id.et_phone_or_email).setText("9876543210")
            signup.findViewById<Button>(R.id.btn_get_otp).performClick()
            // The loader is captured right after the click and before the looper runs the reply.
            val loader = ShadowDialog.getLatestDialog()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(loader.isShowing)
            assertEquals(signup.getString(R.string.facing_difficulty_rt), ShadowToast.getTextOfLatestToast())

            // Status 252 takes the existing-account branch, which sends a login OTP request.
            OffLineCalls.replies = { if (it.url.encodedPath.endsWith("user/check/")) """{"status_code":252}""" else null }
            signup.findViewById<Button>(R.id.btn_get_otp).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // An okio Buffer reads the recorded form body as UTF-8 text.
            val body = okio.Buffer().also { OffLineCalls.sent.last().body!!.writeTo(it) }.readUtf8()
            // "%2B" is the URL-encoded "+", so the username sent is "+449876543210": the British
            // code, then the ten digits. The body is the failure message.
            assertTrue(body, body.contains("username=%2B449876543210"))
        } finally {
            OffLineCalls.uninstall()
        }
    }
}
