/*
 * Robolectric tests of the login screen, with OffLineCalls installed before each test and removed
 * after it. Each test builds LoginActivity, types into the phone-or-email field and taps login,
 * then runs the main looper so the work posted by the tap finishes. The first two tests skip the
 * real reply. They hand built Retrofit responses straight to LoginUserCheckCallback and check the
 * toast shown or the activity started. The password test instead sets OffLineCalls.replies and
 * uses the Sent shadow to answer one request path, then checks the toast, the loader and that no
 * screen opens.
 */
package com.jalrivan.app.useronboarding.ui

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import model.ApiResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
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
import retrofit2.Response

/** Job 3: log in with phone or email: the OTP request, then the OTP/password screen with what was typed. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Pairs with onLine, so every test starts and ends with OffLineCalls in the same state.
     */
    @Before fun offLine() = OffLineCalls.install()

    @After fun onLine() = OffLineCalls.uninstall()

    /**
     * Parses a JSON literal into the same ApiResponse type a callback receives, for example
     * {"status_code":200}.
     */
    private fun body(json: String) = Gson().fromJson(json, ApiResponse::class.java)

    @Test
    fun typedNumberGoesToTheOtpScreen() {
        // setup() drives create, start and resume, so the views can be found and clicked.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_phone_or_email).setText("9876543210")
        val login = activity.findViewById<Button>(R.id.btn_login)
        // Ten digits already enable the button before any click.
        assertTrue(login.isEnabled)
        login.performClick()
        // Runs whatever the click posted to the main thread before the reply is fed in by hand.
        shadowOf(Looper.getMainLooper()).idle()

        // This call is not run here. It supplies the Call argument for the callback and lets the
        // test check the send-otp path.
        val call = activity.userEndPoint!!.sendOTPLogin("k", "9876543210", "LOGIN", com.google.gson.JsonObject())
        assertTrue(call.request().url.toString().endsWith("user/v1/auth/send-otp"))
        // A 200 body drives the success branch, which opens the OTP or password screen with the
        // typed value.
        LoginUserCheckCallback(activity).onResponse(call, Response.success(body("""{"status_code":200}""")))

        // nextStartedActivity returns the most recent intent the activity started. Its extras
        // carry the number and the OTP login type text.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VerifyOTPOrPasswordActivity::class.java.name, next.component!!.className)
        assertEquals("9876543210", next.getStringExtra("ENTERED_USERDATA"))
        assertEquals(activity.getString(R.string.enter_otp), next.getStringExtra("LOGIN_TYPE"))
    }

    @Test
    fun unregisteredAndRateLimitedRepliesAreToldToTheUser() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val call = activity.userEndPoint!!.sendOTPLogin("k", "x", "LOGIN", com.google.gson.JsonObject())
        val callback = LoginUserCheckCallback(activity)

        // Status 253 arrives as a successful body, while 429 arrives as an HTTP error. Each should
        // end in its own toast.
        callback.onResponse(call, Response.success(body("""{"status_code":253}""")))
        assertEquals(activity.getString(R.string.not_registerd_kindly_login), ShadowToast.getTextOfLatestToast())
        callback.onResponse(call, Response.error(429, "".toResponseBody("text/plain".toMediaType())))
        assertEquals(activity.getString(R.string.too_many_request), ShadowToast.getTextOfLatestToast())
        // A null here shows that neither reply opened another screen.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** Job 4: password login for an account with no password set: the screen says so, and its loader closes so the user can go on. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun passwordLoginWithoutAPasswordIsToldAndTheLoaderCloses() {
        // Only the check_passwordpresent/ path gets this reply, with pflag false. Every other
        // request gets null from the lambda.
        OffLineCalls.replies = { if (it.url.encodedPath.endsWith("check_passwordpresent/")) """{"status":200,"data":[{"pflag":false}]}""" else null }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Checking the password option sends the tap down the password-check path instead of the
        // OTP request.
        activity.findViewById<RadioButton>(R.id.rdo_password).isChecked = true
        activity.findViewById<EditText>(R.id.et_phone_or_email).setText("ann@example.com")
        activity.findViewById<Button>(R.id.btn_login).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.password_not_set_yet), ShadowToast.getTextOfLatestToast())
        // The latest dialog is the loader the tap opened. It has to be closed once the reply is
        // handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
