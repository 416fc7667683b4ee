/*
 * Tests AccountSettingsActivity's email and username updates against a user model stored as JSON
 * under KEY_USER_MODEL before launch; that model fills the fields. Email validation and the OTP
 * request are driven by clicks. Server replies reach the activity through direct calls to
 * ChangeDetailsCallback or UpdateDetailsCallback. The refusal test instead replaces accountApis
 * with a Retrofit client whose interceptor returns HTTP 500 and whose callbacks post to the main
 * looper, so the real request path runs inside the test.
 */
package com.jalrivan.app.settings.accountsettings

import accountsettings.listeners.ChangeDetailsCallback
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.jalrivan.app.R
import network.SendOtpResponse
import okhttp3.ResponseBody.Companion.toResponseBody
import com.jalrivan.app.api.login.UserAccount
import org.robolectric.shadows.ShadowToast
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 154: account settings: a new email is checked, an OTP is asked for it, and the server's 200 opens the OTP dialog. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsActivityTest {
    @Test
    fun changingEmailAsksForAnOtp() {
        // The stored email is what the field shows after setup.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", "{\"_id\":\"u1\",\"username\":\"asha\",\"email\":\"asha@old.example\"}").commit()
        val activity = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        val emailField = activity.findViewById<EditText>(R.id.ettxt_email)
        assertEquals("asha@old.example", emailField.text.toString())

        emailField.setText("not-an-email")
        activity.findViewById<View>(R.id.update_email).performClick()
        // A malformed address is reported as the field's error text.
        assertEquals(activity.getString(R.string.invalid_email), emailField.error.toString())

        emailField.setText("asha@new.example")
        activity.findViewById<View>(R.id.update_email).performClick()
        // A valid address is held in pendingEmail for the OTP step.
        assertEquals("asha@new.example", activity.pendingEmail)

        // The call comes from the activity's own accountApis, but the test never executes it; it
        // only fills onResponse's parameter.
        val call = activity.accountApis!!.sendOTPOnEmail("k", "asha@new.example", "UPDATE", null)
        // An empty SendOtpResponse with HTTP 200 counts as success, which opens the OTP dialog.
        ChangeDetailsCallback(activity, true, "asha@new.example").onResponse(call, retrofit2.Response.success(SendOtpResponse()))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.dialog!!.isShowing)
        assertNotNull(activity.editText)
    }

    /** Job 154: a changed email's 200 turns off its own Update button and leaves the phone's as it was. */
    @Test
    fun updatedEmailDisablesItsOwnButton() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", "{\"_id\":\"u1\",\"username\":\"asha\"}").commit()
        val activity = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        // Both binding buttons start enabled, so any change the callback makes shows in the
        // assertions.
        activity.getBinding().cancelButton.isEnabled = true
        activity.getBinding().nextButton.isEnabled = true
        val call = activity.accountApis!!.changeDetails("k", com.google.gson.JsonObject())
        // The server's status arrives as the string "200", not a number.
        val reply = com.google.gson.Gson().fromJson("{\"status\":\"200\"}", models.UpdateDetailsResponse::class.java)
        // The "email" key picks which field's Update button the callback disables.
        accountsettings.listeners.UpdateDetailsCallback(activity, "email").onResponse(call, retrofit2.Response.success(reply))
        assertEquals(false, activity.findViewById<View>(R.id.update_email).isEnabled)
        assertEquals(true, activity.findViewById<View>(R.id.update_mobile).isEnabled)
    }

    /** Job 154: a username change the server refuses (HTTP 500, no body) says so and keeps the old name. */
    @Test
    fun refusedUsernameChangeKeepsTheOldName() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", "{\"_id\":\"u1\",\"username\":\"asha\"}").commit()
        val activity = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        val refused = okhttp3.OkHttpClient.Builder()
            .dispatcher(okhttp3.Dispatcher(com.google.common.util.concurrent.MoreExecutors.newDirectExecutorService()))
            .addInterceptor { chain ->
                okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(500).message("Server Error")
                    .body("".toResponseBody()).build()
            }.build()
        val main = android.os.Handler(Looper.getMainLooper())
        // callbackExecutor posts Retrofit callbacks to the main looper, so idling the looper runs
        // them.
        activity.accountApis = retrofit2.Retrofit.Builder().baseUrl("https://api.example/").client(refused)
            .callbackExecutor { main.post(it) }.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .build().create(AccountSettingsApis::class.java)
        // The new username goes into the binding's emailInput field; the looper is then idled so
        // any work posted by the text change runs first.
        activity.getBinding().emailInput.setText("asha_new")
        shadowOf(Looper.getMainLooper()).idle()

        // The request goes out through the substituted accountApis and gets the 500.
        activity.updateUsername(false, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.difficulty_acccount_api), ShadowToast.getTextOfLatestToast())
        // The stored model keeps the old username and isUserNameUpdated stays false, because the
        // failed reply changed neither.
        assertEquals("asha", PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL").username)
        assertEquals(false, PrefsHelper.getBoolean("isUserNameUpdated", false))
    }
}
