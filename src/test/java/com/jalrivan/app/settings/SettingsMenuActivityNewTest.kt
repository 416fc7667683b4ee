/*
 * Tests SettingsMenuActivityNew's rows. Each row click is checked by the intent it starts, the
 * logout click by the AlertDialog it shows, and the password row by feeding
 * PasswordChangeStatusCallback canned ApiResponse bodies. A second test runs the menu again under
 * the Tamil resource qualifier and checks that the row labels match the string resources for that
 * locale.
 */
package com.jalrivan.app.settings

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.jalrivan.app.R
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.settings.mutedword.SettingMutedWordActivityNew
import com.jalrivan.app.useronboarding.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 153 and 155: settings menu: each row opens its screen (Apps the Twitter settings), the policy rows open the web view, logout asks first; the password row goes to verify-old or create by the server's pflag. */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuActivityNewTest {
    @Test
    fun rowsOpenTheirScreens() {
        val activity = Robolectric.buildActivity(SettingsMenuActivityNew::class.java).setup().get()
        // One shadow serves every click. Each nextStartedActivity call removes the intent it
        // returns, so the assertions read the starts in click order.
        val shadow = shadowOf(activity)

        activity.findViewById<android.view.View>(R.id.txt_account_settings).performClick()
        assertEquals(AccountSettingsActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.findViewById<android.view.View>(R.id.txt_muted_words_new).performClick()
        assertEquals(SettingMutedWordActivityNew::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.findViewById<android.view.View>(R.id.txt_apps).performClick()
        assertEquals(TwitterSettingsActivityNew::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.findViewById<android.view.View>(R.id.tnc).performClick()
        val web = shadow.nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, web.component!!.className)
        // The policy row passes its page key, "tnc", in the "webview" extra.
        assertEquals("tnc", web.getStringExtra("webview"))

        activity.findViewById<android.view.View>(R.id.logout).performClick()
        // The dialog is shown through the main looper, so the looper is idled before ShadowDialog
        // is asked for the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The message is read from the platform's android.R.id.message view inside the
        // AlertDialog.
        assertEquals(activity.getString(R.string.logout_message_new), shadowOf(dialog).let { dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString() })
    }

    /** Job 153 under the Tamil locale: the menu's rows show their words. */
    @Test @org.robolectric.annotation.Config(qualifiers = "ta")
    fun menuShowsItsRowsUnderTamil() {
        val activity = Robolectric.buildActivity(SettingsMenuActivityNew::class.java).setup().get()
        // Under the ta qualifier getString returns the Tamil entry, so the equality shows the row
        // label comes from resources.
        assertEquals(activity.getString(R.string.account_settings), activity.findViewById<android.widget.TextView>(R.id.txt_account_settings).text.toString())
        // The logout row is a ViewGroup whose first child is the TextView holding its label.
        assertEquals(activity.getString(R.string.logout), (activity.findViewById<android.view.ViewGroup>(R.id.logout).getChildAt(0) as android.widget.TextView).text.toString())
    }

    @Test
    fun passwordRowFollowsPflag() {
        val activity = Robolectric.buildActivity(SettingsMenuActivityNew::class.java).setup().get()
        // This call only fills onResponse's parameter; the test never executes it.
        val call = retrofit2.Retrofit.Builder().baseUrl("https://api.example/")
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
            .create(com.jalrivan.app.useronboarding.useronboardig.UserEndPoint::class.java).checkPasswordExists("k", "asha")
        // reply wraps a JSON body in a successful Retrofit response, as the network would deliver
        // it.
        fun reply(json: String) = retrofit2.Response.success(com.google.gson.Gson().fromJson(json, model.ApiResponse::class.java))

        // With pflag true the callback starts VerifyOldPassword; the next reply, with pflag false,
        // starts NewChangePassword instead.
        app.clicks.PasswordChangeStatusCallback(activity).onResponse(call, reply("{\"code\":200,\"data\":[{\"pflag\":true}]}"))
        assertEquals(com.jalrivan.app.settings.ChangePasswordNew.VerifyOldPassword::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        app.clicks.PasswordChangeStatusCallback(activity).onResponse(call, reply("{\"code\":200,\"data\":[{\"pflag\":false}]}"))
        assertEquals(com.jalrivan.app.settings.ChangePasswordNew.NewChangePassword::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A 253 code with no data shows the error_not_find_user_data toast.
        app.clicks.PasswordChangeStatusCallback(activity).onResponse(call, reply("{\"code\":253}"))
        assertEquals(activity.getString(R.string.error_not_find_user_data), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
