/*
 * Robolectric tests of the guest-login callback on the settings screen. The request is built from
 * the real endpoint interface only to check its path and Authorization header, and replies are
 * then passed straight to onResponse. A reply code of 253 must show a difficulty toast and leave
 * the stored token, the screen and navigation untouched. A 401 must show the sign-up prompt
 * dialog. A 200 with an empty account list must still open the dashboard and finish settings.
 */
package app.clicks

import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.util.SpecialEffectsUtils
import app.util3.AppHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Response

/** Job 2: continue as guest: the anonymous-user request, a refused account keeps nothing, a 401 asks the guest to sign up. */
@RunWith(RobolectricTestRunner::class)
class GuestLoginCallbackTest {
    @Test
    fun refusedGuestEntryKeepsNothingAndUnauthorisedAsksToSignUp() {
        val settings = Robolectric.buildActivity(SettingsMenuActivityNew::class.java).setup().get()
        val call = SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(),
            UserEndPoint::class.java).guestUserLogin("k", JsonObject())
        // This is the endpoint path of the anonymous-user entry, and the key is sent as the raw
        // Authorization header.
        assertTrue(call.request().url.toString().endsWith("user/v1/anonymous-user-entry"))
        assertEquals("k", call.request().header("Authorization"))
        // Seeds a token so the refused case can prove it is left unchanged.
        PrefsHelper.putString("ACCESS_TOKEN", "before")

        // Code 253 refuses entry even though an account is present in data.
        val refused: ApiResponse2<List<UserAccount>> = Gson().fromJson("""{"code":253,"data":[{"_id":"g1","token":"t"}]}""",
            object : TypeToken<ApiResponse2<List<UserAccount>>>() {}.type)
        GuestLoginCallback(settings).onResponse(call, Response.success(refused))
        assertEquals(settings.getString(R.string.difficulty_acccount_api), ShadowToast.getTextOfLatestToast())
        assertEquals("before", PrefsHelper.getString("ACCESS_TOKEN"))
        // No started activity and a screen that is not finishing show that the refused reply
        // navigates nowhere.
        assertEquals(null, shadowOf(settings).nextStartedActivity)
        assertFalse(settings.isFinishing)

        // An error response has no parsed body, so only the 401 status drives the prompt.
        GuestLoginCallback(settings).onResponse(call, Response.error(401, "".toResponseBody("text/plain".toMediaType())))
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt is PreLoginDialog)
        assertEquals(settings.getString(R.string.hope_you_are_enjoying_kindly_sign_up), prompt.findViewById<TextView>(R.id.txtJoin).text.toString())
    }

    @Test
    fun aGuestReplyWithNoAccountStillOpensTheDashboard() {
        val settings = Robolectric.buildActivity(SettingsMenuActivityNew::class.java).setup().get()
        val call = SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(),
            UserEndPoint::class.java).guestUserLogin("k", JsonObject())
        // An empty data list checks that a missing account is not treated as a failure.
        val empty: ApiResponse2<List<UserAccount>> = Gson().fromJson("""{"code":200,"data":[]}""",
            object : TypeToken<ApiResponse2<List<UserAccount>>>() {}.type)
        GuestLoginCallback(settings).onResponse(call, Response.success(empty))
        assertEquals(DashboardActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // Finishing settings means the dashboard replaces it instead of stacking on top of it.
        assertTrue(settings.isFinishing)
    }
}
