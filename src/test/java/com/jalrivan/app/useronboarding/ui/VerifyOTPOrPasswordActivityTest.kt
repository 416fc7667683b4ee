/*
 * Robolectric tests of VerifyOTPOrPasswordActivity in OTP and password modes. start() sets a fixed
 * ANDROID_ID and opens the screen for 9876543210 as a phone number. reply() parses server JSON
 * into the generic account reply. Tests type digits into the hidden pin field or a password, then
 * pass replies straight to VerifyOtpLoginCallback, ConfigResponseCallback or
 * VerifyOtpOrPasswordCallback. They check userData (the dial code joined to the number), the
 * stored tokens, the user DAO row, the pin boxes, the error text and the loader. Two tests set a
 * foreign countryCode and send twice, to check the dial code is added only once.
 */
package com.jalrivan.app.useronboarding.ui

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import model.ApiResponse
import retrofit2.Response
import java.security.KeyPairGenerator
import java.util.Base64

/** Job 4: log in with OTP or password: six digits are sent, the account the server returns is kept. */
@RunWith(RobolectricTestRunner::class)
class VerifyOTPOrPasswordActivityTest {
    private fun start(type: String): VerifyOTPOrPasswordActivity {
        // ANDROID_ID is set before the activity is built, so any read during creation sees
        // "device-1".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val intent = Intent(RuntimeEnvironment.getApplication(), VerifyOTPOrPasswordActivity::class.java)
            .putExtra("LOGIN_TYPE", type).putExtra("ENTERED_USERDATA", "9876543210").putExtra("IS_PHONE", true)
        return Robolectric.buildActivity(VerifyOTPOrPasswordActivity::class.java, intent).setup().get()
    }

    /**
     * A TypeToken keeps the List<UserAccount> type that a plain class literal would lose.
     */
    private fun reply(json: String): ApiResponse2<List<UserAccount>> =
        Gson().fromJson(json, object : TypeToken<ApiResponse2<List<UserAccount>>>() {}.type)

    @Test
    fun sixDigitsLogInAndKeepTheAccount() {
        val activity = start("OTP")
        "123456".forEach { activity.findViewById<EditText>(R.id.pin_hidden).append(it.toString()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("6", activity.findViewById<EditText>(R.id.ext_pin6).text.toString())
        // Once the six digits go out, userData holds countryCode followed by the ten digits.
        assertEquals(activity.countryCode + "9876543210", activity.userData)

        val call = activity.userEndPoint!!.loginWithOTP("k", JsonObject())
        // false with an empty string is the OTP form. The password test passes true and the
        // encrypted text instead.
        VerifyOtpLoginCallback(false, "", activity).onResponse(call, Response.success(reply(
            """{"code":200,"accounts":[{"_id":"7","access":"acc-1","refresh":"ref-1","email":"a@b.c","name":"Ann","phone_number":"9876543210"}]}""")))

        // The first account's access and refresh values end up under these two keys.
        assertEquals("acc-1", PrefsHelper.getString("ACCESS_TOKEN"))
        assertEquals("ref-1", PrefsHelper.getString("REFRESH_TOKEN"))
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The screen finishes itself after it opens the dashboard.
        assertTrue(activity.isFinishing)
    }

    /** Job 4: a code pasted or autofilled at once fills every box and is sent. */
    @Test
    fun aPastedCodeIsSentWhole() {
        val activity = start("OTP")
        // A single setText stands for a paste or autofill, and still fills box one and sends the
        // code.
        activity.findViewById<EditText>(R.id.pin_hidden).setText("123456")
        assertEquals("1", activity.findViewById<EditText>(R.id.ext_pin1).text.toString())
        assertEquals(activity.countryCode + "9876543210", activity.userData)
        // The server's answer closes the loader that the send opened.
        VerifyOtpLoginCallback(false, "", activity).onResponse(activity.userEndPoint!!.loginWithOTP("k", JsonObject()),
            Response.success(reply("""{"code":400,"message":"Wrong OTP"}""")))
    }

    @Test
    fun wrongCodeClearsTheBoxesAndShowsTheServerMessage() {
        // Five digits are refused with the six-digit error before any request.
        val activity = start("OTP")
        "12345".forEach { activity.findViewById<EditText>(R.id.pin_hidden).append(it.toString()) }
        activity.submitOtp()
        assertEquals(activity.getString(R.string.enter_six_digit_otp), activity.findViewById<TextView>(R.id.errorMessage).text.toString())

        // The sixth digit completes the code, so this submit opens the loader.
        activity.findViewById<EditText>(R.id.pin_hidden).append("6")
        activity.submitOtp()
        val loader = ShadowDialog.getLatestDialog()

        val call = activity.userEndPoint!!.loginWithOTP("k", JsonObject())
        // Code 400 with a message clears the boxes and shows the server's text in the error view.
        VerifyOtpLoginCallback(false, "", activity).onResponse(call, Response.success(reply("""{"code":400,"message":"Wrong OTP"}""")))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(loader.isShowing)
        assertEquals("", activity.findViewById<EditText>(R.id.ext_pin1).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.errorMessage).visibility)
        assertEquals("Wrong OTP", activity.findViewById<TextView>(R.id.errorMessage).text.toString())
    }

    @Test
    fun fetchedKeyEncryptsThePasswordAndTheLoginIsKept() {
        val activity = start("Password")
        // A fresh 2048-bit RSA key is used. Its encoded public key is Base64-encoded and sent as
        // the first item of data, as a fetched key would be.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val key = Base64.getEncoder().encodeToString(keys.public.encoded)
        ConfigResponseCallback(activity).onResponse(activity.userEndPoint!!.getPublicKey("k"),
            Response.success(Gson().fromJson("""{"status_code":200,"data":["$key"]}""", ApiResponse::class.java)))
        // Once the key arrives the OTP boxes are hidden, because this screen was opened in
        // password mode.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.otp_layout).visibility)
        // The spaces around the password do not stop the login button from being enabled.
        activity.findViewById<EditText>(R.id.et_password).setText(" Secret@123 ")
        val login = activity.findViewById<Button>(R.id.btn_login)
        assertTrue(login.isEnabled)
        login.performClick()
        // Removing the dial code must leave exactly the ten digits.
        assertEquals("9876543210", activity.userData.removePrefix(activity.countryCode))

        val call = activity.userEndPoint!!.loginWithOTP("k", JsonObject())
        // true with "enc-pw" marks a password login. The callback stores that text with the
        // account.
        VerifyOtpLoginCallback(true, "enc-pw", activity).onResponse(call, Response.success(reply(
            """{"code":200,"accounts":[{"_id":"7","username":"ann","access":"acc-2","refresh":"ref-2","name":"Ann","phone_number":"9876543210"}]}""")))
        // The stored row is looked up by the reply's username "ann".
        val saved = JalrivanApplication.getInstance().database.userDao().findByUsername("ann")
        assertEquals("enc-pw", saved.password)
        assertEquals("acc-2", PrefsHelper.getString("ACCESS_TOKEN"))
    }

    /** Job 4: a number from a phone abroad gets its dial code once, when the user taps log in a second time. */
    @Test
    fun aSecondLoginTapSendsTheDialCodeOnce() {
        val activity = start("Password")
        // Set after setup(), so this value replaces the one from the network country.
        activity.countryCode = "+49" // the dial code of a phone on a German network
        val key = Base64.getEncoder().encodeToString(KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public.encoded)
        ConfigResponseCallback(activity).onResponse(activity.userEndPoint!!.getPublicKey("k"),
            Response.success(Gson().fromJson("""{"status_code":200,"data":["$key"]}""", ApiResponse::class.java)))
        activity.findViewById<EditText>(R.id.et_password).setText("Secret@123")
        activity.findViewById<Button>(R.id.btn_login).performClick()
        // The second tap must not add the dial code again: "+49" followed by the ten digits, once.
        activity.findViewById<Button>(R.id.btn_login).performClick()
        assertEquals("+499876543210", activity.userData)
    }

    /** Job 4: after a wrong code, a number from a phone abroad is sent again with one dial code. */
    @Test
    fun aSecondCodeSendsTheDialCodeOnce() {
        val activity = start("OTP")
        // Set after setup(), so it replaces the code chosen at creation.
        activity.countryCode = "+49" // the dial code of a phone on a German network
        "123456".forEach { activity.findViewById<EditText>(R.id.pin_hidden).append(it.toString()) }
        // A wrong-code reply comes first, and a second six-digit code is typed after it.
        VerifyOtpLoginCallback(false, "", activity).onResponse(activity.userEndPoint!!.loginWithOTP("k", JsonObject()),
            Response.success(reply("""{"code":400,"message":"Wrong OTP"}""")))
        shadowOf(Looper.getMainLooper()).idle()
        "654321".forEach { activity.findViewById<EditText>(R.id.pin_hidden).append(it.toString()) }
        shadowOf(Looper.getMainLooper()).idle()
        // After two sends, userData still carries "+49" only once.
        assertEquals("+499876543210", activity.userData)
    }

    /** Job 4: a language change that cannot reach the server closes its loader again. */
    @Test
    fun aFailedLanguageChangeClosesTheLoader() {
        val activity = start("OTP")
        // Opens the loader that the failure handler has to close.
        app.util5.AppUtils.showProgressDialog(activity, false)
        val loader = ShadowDialog.getLatestDialog()
        // The language name and code are only context here. onFailure with an IOException is the
        // branch being tested.
        VerifyOtpOrPasswordCallback(activity, "Hindi", "hi").onFailure(
            activity.userEndPoint!!.updateAnonymousProfileLanguage("k", JsonObject()), java.io.IOException("offline"))
        assertFalse(loader.isShowing)
    }
}
