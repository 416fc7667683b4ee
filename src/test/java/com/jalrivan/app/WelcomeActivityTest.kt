/*
 * Drives WelcomeActivity through its view binding. Each test stores a user model parsed from JSON,
 * builds the activity, and then calls the app's own Retrofit callbacks with a hand-made Response
 * instead of waiting for the network. The Call objects come from a real client, so their request
 * URLs can be checked, but no call is ever executed. The assertions read PrefsHelper and the
 * default shared preferences to see what each callback kept.
 */
package com.jalrivan.app

import android.os.Looper
import app.core.UsernameSaveCallback
import app.core.UsernameUpdateCallback
import android.preference.PreferenceManager
import org.robolectric.shadows.ShadowToast
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalrivan.app.api.login.ListResponse
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.profile.RetrofitClientFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/** Job 10: welcome after registration: a new username is saved, the picked language is kept, Next opens the dashboard. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    @Test
    fun newUsernameIsKeptAndNextOpensTheDashboard() {
        // Gson fills only _id and username here; the header must show that username after an "@".
        PrefsHelper.putObject("KEY_USER_MODEL", Gson().fromJson("""{"_id":"9","username":"ann"}""", UserAccount::class.java))
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertEquals("@ann", activity.binding.usernameText.text.toString())

        // The typed name has spaces around it; the callback below is constructed with the name
        // already trimmed.
        activity.binding.usernameInput.setText(" ann_k ")
        activity.binding.saveUsernameButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The client is built only to create Call objects whose request can be inspected.
        val apis = RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .create(AccountSettingsApis::class.java)
        val call = apis.updateUsername("Bearer x", JsonObject())
        assertTrue(call.request().url.toString().endsWith("user/edit_username/"))
        // A success with an empty ListResponse counts as accepted: the callback must write the new
        // username into the stored model and enable Next.
        UsernameUpdateCallback(activity, "ann_k", apis).onResponse(call, Response.success(ListResponse()))

        assertEquals("ann_k", PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")!!.username)
        assertTrue(activity.binding.nextButton.isEnabled)
        activity.binding.nextButton.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, next.component!!.className)
        // The dashboard is opened with "show_register_dialog" set, and the welcome activity
        // finishes.
        assertTrue(next.getBooleanExtra("show_register_dialog", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickedLanguageIsSentAndKeptWhenTheServerAgrees() {
        PrefsHelper.putObject("KEY_USER_MODEL", Gson().fromJson("""{"_id":"9","username":"ann"}""", UserAccount::class.java))
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Idling before and after the selection lets work posted by setup and by the selection run
        // before the toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Index 1 is the spinner's second entry; choosing it must show the language-change toast.
        activity.binding.languageSpinner.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.language_change), ShadowToast.getTextOfLatestToast())

        val apis = RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .create(AccountSettingsApis::class.java)
        // The callback is given the language code "hi" and a success whose body is Any; on success
        // it stores that code in the default preferences.
        UsernameSaveCallback(activity, "hi").onResponse(apis.updateProfileLanguage("Bearer x", JsonObject()), Response.success(Any()))
        assertEquals("hi", PreferenceManager.getDefaultSharedPreferences(activity).getString("Locale.Helper.Selected.Language", null))
    }

    @Test
    fun aRefusedUsernameIsNotKept() {
        PrefsHelper.putObject("KEY_USER_MODEL", Gson().fromJson("""{"_id":"9","username":"ann"}""", UserAccount::class.java))
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val apis = RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .create(AccountSettingsApis::class.java)
        // A 409 error with a "{}" body; the stored username must stay as it was before the
        // callback ran.
        UsernameUpdateCallback(activity, "ann_k", apis).onResponse(apis.updateUsername("Bearer x", JsonObject()),
            Response.error(409, "{}".toResponseBody()))
        assertEquals("ann", PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")!!.username)
    }
}
