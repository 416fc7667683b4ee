/*
 * Checks how the app starts under Robolectric: which Application class is used, what splash setup
 * writes, and two launch paths for a stored account. OffLineCalls is installed before each test
 * and removed after it. Tests that also use its Sent shadow supply canned replies through
 * OffLineCalls.replies, a function from a request to a body that returns null for paths the test
 * does not answer. They then read the requests that went out from OffLineCalls.sent. In each of
 * these tests, the stored state is set up, the splash is built, a step of its flow is triggered,
 * and the looper is idled before asserting.
 */
package com.jalrivan.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import app.storage.UserEntity
import com.jalrivan.app.api.login.DeactivationInfo
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.useronboarding.ui.JalrivanSplashActivity
import com.jalrivan.app.useronboarding.ui.LoginActivity
import com.jalrivan.app.useronboarding.ui.LoginResponseRunnable
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The launcher starts under the app's own Application and sets up its login step. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Paired with the removal below, so each test runs with OffLineCalls in place only for its own
     * duration.
     */
    @Before fun offLine() = OffLineCalls.install()

    @After fun onLine() = OffLineCalls.uninstall()

    @Test
    fun launcherStartsUnderTheAppsOwnApplication() {
        assertTrue(RuntimeEnvironment.getApplication() is JalrivanApplication)

        val splash = Robolectric.buildActivity(JalrivanSplashActivity::class.java).setup().get()

        // Both the version text and the stored version code are written during splash setup; the
        // preference file is read through the activity with private mode.
        assertEquals("v2.3.9", splash.findViewById<TextView>(R.id.version).text.toString())
        assertNotNull(splash.presenter)
        val prefs = splash.getSharedPreferences("MoengagePref", Context.MODE_PRIVATE)
        assertEquals(106, prefs.getInt("PREF_VERSION_CODE_KEY", -1))
    }

    /** Job 1: a stored account that was deactivated is not resumed at launch: the splash enters as a guest and opens the dashboard. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun deactivatedAccountStartsAsGuest() {
        // A stored account whose deactivation status is "1", written together with its token
        // before the splash is built so that setup sees both.
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann"; deactivationInfo = DeactivationInfo().apply { status = "1" } })
        PrefsHelper.putString("ACCESS_TOKEN", "ann-token")
        // Only the anonymous entry path is answered; its body supplies the guest token that must
        // replace the stored token.
        OffLineCalls.replies = { if (it.url.encodedPath.endsWith("anonymous-user-entry")) """{"code":200,"users":[{"_id":"g1","token":"guest-token"}]}""" else null }
        val splash = Robolectric.buildActivity(JalrivanSplashActivity::class.java).setup().get()
        // The connectivity broadcast after setup is what the test expects to move the launch flow
        // on; the idle then lets its posted work run.
        splash.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()

        // No device-info update may go out for the deactivated account.
        assertTrue(OffLineCalls.sent.none { it.url.encodedPath.endsWith("update-device-info-on-app-launch") })
        assertEquals("guest-token", PrefsHelper.getString("ACCESS_TOKEN"))
        // The stored model is expected to be replaced by a guest marked as a new user.
        assertTrue(PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")!!.newUser)
        assertEquals(DashboardActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    /** Job 1: an expired session logs in again with the stored password; when that is refused (changed on another device), the user is asked to log in. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun refusedStoredPasswordAsksToLogInAgain() {
        // Only the login path is answered, with a body refusing the credentials.
        OffLineCalls.replies = { if (it.url.encodedPath.endsWith("auth/login")) """{"code":253,"message":"Invalid credentials"}""" else null }
        val splash = Robolectric.buildActivity(JalrivanSplashActivity::class.java).setup().get()
        // The stored credentials row is inserted after the splash is built, and its username
        // matches the account set on the splash just below.
        JalrivanApplication.getInstance().database.userDao().insertUser(UserEntity().apply { userId = "9"; username = "ann"; password = "old" })
        splash.user = UserAccount().apply { username = "ann" }
        // The response runnable is run directly with a 401 status, the HTTP status for
        // unauthorized, which is the expired-session case that triggers a new login with the
        // stored password.
        LoginResponseRunnable(401, "", splash, false, "").run()
        shadowOf(Looper.getMainLooper()).idle()

        // A login request must have gone out before the refusal leads to the login screen.
        assertTrue(OffLineCalls.sent.any { it.url.encodedPath.endsWith("auth/login") })
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
