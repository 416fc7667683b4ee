/*
 * Robolectric test of the logout flow from the settings screen. It confirms logout in the alert
 * dialog, then feeds the logout callback a status-200 reply and checks that the stored access
 * token is cleared and the dialog dismissed. It then feeds the guest-login callback a guest
 * account and checks that the app restarts as a new guest. The language falls back to English, the
 * guest token and a new-user model are stored, and the dashboard opens while settings finishes.
 */
package app.clicks

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.locale.LocaleHelper
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.home.HomeEndPoint
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.profile.RetrofitClientFactory
import logout.LogoutResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Response

/** Job 18: log out: the confirmed logout clears the account and the app carries on as a new guest. */
@RunWith(RobolectricTestRunner::class)
class LogoutCallbackTest {
    @Test
    fun confirmedLogoutClearsTheAccountAndRestartsAsGuest() {
        PrefsHelper.putString("ACCESS_TOKEN", "member-token")
        val settings = Robolectric.buildActivity(SettingsMenuActivityNew::class.java).setup().get()
        settings.findViewById<android.view.View>(R.id.logout).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main-looper tasks queued by the confirm click before the callback is driven by
        // hand.
        shadowOf(Looper.getMainLooper()).idle()

        // This call is built only to check the logout path and is never executed.
        val call = RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .create(HomeEndPoint::class.java).calllogout("Bearer x", mapOf("type" to "android"))
        assertTrue(call.request().url.toString().endsWith("user/setting/logout/"))
        // Driven directly, with the dialog passed in so the callback can dismiss it.
        LogoutCallback(settings, confirm).onResponse(call, Response.success(LogoutResponse().apply { status = 200 }))
        assertEquals(null, PrefsHelper.getString("ACCESS_TOKEN"))
        assertFalse(confirm.isShowing)

        val guest: ApiResponse2<List<UserAccount>> = Gson().fromJson("""{"code":200,"data":[{"_id":"g1","token":"guest-token"}]}""",
            object : TypeToken<ApiResponse2<List<UserAccount>>>() {}.type)
        val guestCall = (app.util.SpecialEffectsUtils.createServiceWith(app.util3.AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(),
            com.jalrivan.app.useronboarding.useronboardig.UserEndPoint::class.java)).guestUserLogin("k", JsonObject())
        // Sets Hindi first, so the English assertion shows that the guest login resets the
        // language.
        LocaleHelper.persistLanguage(settings, "hi")
        GuestLoginCallback(settings).onResponse(guestCall, Response.success(guest))
        assertEquals("English", LocaleHelper.getPersistedLanguage(settings))
        assertEquals("guest-token", PrefsHelper.getString("ACCESS_TOKEN"))
        // The stored user model must flag the guest as a new user.
        assertTrue(PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")!!.newUser)
        assertEquals(DashboardActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertTrue(settings.isFinishing)
    }
}
