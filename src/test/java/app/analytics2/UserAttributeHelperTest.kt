/*
 * Robolectric test of the analytics path. Launching the splash screen must record an install with
 * the analytics SDK, and a successful OTP login reply must set the user's id, first name and email
 * as user attributes. It drives the real activities and feeds the login callback a canned reply
 * parsed with Gson. It then reads back what the analytics helper recorded.
 */
package app.analytics2

import android.content.Intent
import android.provider.Settings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.ui.JalrivanSplashActivity
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity
import com.jalrivan.app.useronboarding.ui.VerifyOtpLoginCallback
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.model.AppStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

/** Job 166: analytics: the first launch is tracked as an install, and a login hands the account's identity to MoEngage. */
@RunWith(RobolectricTestRunner::class)
class UserAttributeHelperTest {
    @Test
    fun installIsTrackedAndLoginSetsTheUserAttributes() {
        // Install events are counted before and after the launch, so the check holds even if an
        // install was already tracked in this process.
        fun installs() = MoEAnalyticsHelper.getTrackedEvents().count { it.key == "Install" }
        val before = installs()
        Robolectric.buildActivity(JalrivanSplashActivity::class.java).setup()
        assertEquals(AppStatus.INSTALL, MoEAnalyticsHelper.getAppStatus())
        assertEquals(before + 1, installs())

        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val intent = Intent(RuntimeEnvironment.getApplication(), VerifyOTPOrPasswordActivity::class.java)
            .putExtra("LOGIN_TYPE", "OTP").putExtra("ENTERED_USERDATA", "ann166@example.com")
        val login = Robolectric.buildActivity(VerifyOTPOrPasswordActivity::class.java, intent).setup().get()
        val reply: ApiResponse2<List<UserAccount>> = Gson().fromJson(
            """{"code":200,"accounts":[{"_id":"u-166","access":"a","refresh":"r","email":"ann166@example.com","name":"Ann166"}]}""",
            object : TypeToken<ApiResponse2<List<UserAccount>>>() {}.type)
        // Invokes the callback directly with a success built from the parsed reply, so the call is
        // only built and never executed.
        VerifyOtpLoginCallback(false, "", login).onResponse(login.userEndPoint!!.loginWithOTP("k", JsonObject()), Response.success(reply))

        val attributes = MoEAnalyticsHelper.getUserAttributes()
        // Each expected value comes from the single account in the reply above, stored under the
        // analytics SDK's standard attribute keys.
        assertEquals("u-166", attributes["USER_ATTRIBUTE_UNIQUE_ID"])
        assertEquals("Ann166", attributes["USER_ATTRIBUTE_USER_FIRST_NAME"])
        assertEquals("ann166@example.com", attributes["USER_ATTRIBUTE_USER_EMAIL"])
    }
}
