package com.jalrivan.app.dashboard

import com.jalrivan.app.ButterKnifeClicks
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.locale.LocaleHelper
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.notification.NotificationNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Jobs 19, 21, 22: the dashboard's tabs, bell badge counts and display language. */
@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    @Before
    fun enableClicks() = ButterKnifeClicks.enable()

    @Before fun offLine() = OffLineCalls.install()

    @After fun onLine() = OffLineCalls.uninstall()

    private fun storeUser(guest: Boolean) {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","name":"Asha","new_user":$guest}""").commit()
    }

    private fun start(): DashboardActivity {
        val a = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return a
    }

    /** Job 19: the bottom bar switches the pager and the toolbar title. */
    @Test
    fun bottomBarSwitchesTabs() {
        storeUser(false)
        val a = start()
        assertEquals(DashboardActivity.TAB_HOME, a.vpgrDashboard.currentItem)
        // The round-table page, made beside it, doesn't rename the Home tab.
        assertEquals(a.getString(R.string.dashboard_home), a.txtTitle.text.toString())
        a.findViewById<View>(R.id.meetupConstraintLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DashboardActivity.TAB_MEETUP, a.vpgrDashboard.currentItem)
        assertEquals(a.getString(R.string.dashboard_meetups), a.txtTitle.text.toString())
        a.findViewById<View>(R.id.roundTableConstraintLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DashboardActivity.TAB_ROUND_TABLE, a.vpgrDashboard.currentItem)
        assertEquals(View.GONE, a.layout_login_signup.visibility)
    }

    /** Jobs 19, 84-88: a guest sees the login bar and is stopped at the pre-login dialog; a user reaches the bell, on the Round tables tab its round-table notifications. */
    @Test
    fun guestIsStoppedUserOpensNotifications() {
        storeUser(true)
        val guest = start()
        assertEquals(View.VISIBLE, guest.layout_login_signup.visibility)
        guest.findViewById<View>(R.id.bell).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is PreLoginDialog)
        assertNull(shadowOf(guest).nextStartedActivity)

        storeUser(false)
        val user = start()
        user.findViewById<View>(R.id.bell).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NotificationNew::class.java.name, shadowOf(user).nextStartedActivity.component!!.className)
        // On the Round tables tab the bell opens the round-table notifications (NotificationNew's tab 2).
        user.vpgrDashboard.currentItem = DashboardActivity.TAB_ROUND_TABLE
        user.findViewById<View>(R.id.bell).performClick()
        assertEquals(2, shadowOf(user).nextStartedActivity.getIntExtra("EXTRA_GET_TAB_SELECTION", 0))
    }

    /** Job 21: the counts reply sets the bell badge for the shown tab; zero hides it. */
    @Test
    fun countsReplySetsBellBadge() {
        storeUser(false)
        val a = start()
        val json = """{"data":[{"notification_count":"9","interaction":"2","reaction":"3","new_followers":"1","roundtable":"4"}]}"""
        DashboardActivity.DashboardActivityCallback(a).onResult(200, json)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("6", a.bellCount.text.toString())
        assertEquals(View.VISIBLE, a.bellCount.visibility)
        a.setBellCount(0)
        assertEquals(View.GONE, a.bellCount.visibility)
    }

    /** Job 21: a counts reply without its data list leaves the bell as it was. */
    @Test
    fun countsReplyWithoutDataKeepsTheBell() {
        storeUser(false)
        val a = start()
        a.setBellCount(3)
        DashboardActivity.DashboardActivityCallback(a).onResult(200, """{"message":"Unauthorized"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3", a.bellCount.text.toString())
    }

    /** Jobs 107, 64: after the phone is turned the shown pages act: a meeting link's join dialog opens, the Round tables tab lists round tables. */
    @Test
    fun meetingLinkOpensItsJoinDialogAfterATurn() {
        storeUser(false)
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://meet.example/room/r42?passcode=9911"))
            .setClass(org.robolectric.RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val controller = Robolectric.buildActivity(DashboardActivity::class.java, link).setup()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val dialog = ShadowDialog.getLatestDialog() as? com.jalrivan.meet.view.dialog.MeetingInfoDialog
        assertEquals("r42", dialog?.binding?.meetingId?.text?.toString())
        assertTrue(dialog!!.isShowing)
        val roundTables = controller.get().supportFragmentManager.findFragmentByTag("android:switcher:${R.id.vpgr_dashboard}:0")!!
        assertTrue(roundTables.childFragmentManager.fragments.single() is com.jalrivan.app.allhomevideos.fragment.RtListingFragment)
    }

    /** Job 22: a logged-in user's language pick goes to user/update-profile-language and is applied once the server takes it. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun languageChoiceIsPersisted() {
        storeUser(false)
        val a = start()
        val languages = LocaleHelper.getSupportedLanguages()
        val pick = languages.size - 1
        val code = LocaleHelper.getLanguageCode(languages[pick], false)
        fun choose() {
            a.findViewById<View>(R.id.language).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            dialog.listView.performItemClick(dialog.listView.getChildAt(pick), pick, pick.toLong())
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A logged-in user's pick goes to the profile first; a refusal keeps the language, the server's OK applies it.
        val before = LocaleHelper.getLocale(a).language
        choose()
        val request = OffLineCalls.sent.single { it.url.toString().endsWith("user/update-profile-language") }
        assertEquals("""{"display_language":"$code"}""", okio.Buffer().also { request.body!!.writeTo(it) }.readUtf8())
        assertEquals(before, LocaleHelper.getLocale(a).language)
        OffLineCalls.replies = { if (it.url.toString().endsWith("user/update-profile-language")) "{}" else null }
        choose()
        assertEquals(code, LocaleHelper.getLocale(a).language)
    }

    /** Job 21: a push's UPDATE_BELL_COUNT broadcast asks notifications/count; its reply lands on the bell and stays on every tab. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun bellBroadcastFetchesCount() {
        storeUser(false)
        PrefsHelper.putString("ACCESS_TOKEN", "tok")
        val a = start()
        OffLineCalls.sent.clear()
        OffLineCalls.replies = { if (it.url.toString().endsWith("notifications/count")) """{"count":7}""" else null }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(a)
            .sendBroadcast(android.content.Intent("UPDATE_BELL_COUNT"))
        shadowOf(Looper.getMainLooper()).idle()
        // LocalBroadcastManager's instance outlives a test, so an earlier test's dashboard may ask as well.
        val request = OffLineCalls.sent.last { it.url.toString().endsWith("notifications/count") }
        assertEquals("Bearer tok", request.header("Authorization"))
        assertEquals("7", a.bellCount.text.toString())
        a.vpgrDashboard.currentItem = DashboardActivity.TAB_ROUND_TABLE
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, a.bellCount.visibility)
    }

    /** Job 24: an available update starts Play's immediate update flow. */
    @Test
    fun availableUpdateStartsImmediateFlow() {
        storeUser(false)
        val a = start()
        val fake = com.google.android.play.core.appupdate.testing.FakeAppUpdateManager(a)
        a.checkForAppUpdate(fake)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!fake.isImmediateFlowVisible)
        fake.setUpdateAvailable(200)
        a.checkForAppUpdate(fake)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fake.isImmediateFlowVisible)
    }

    /** Job 23: the welcome dialog lets a new user pick a username once the server says it is free. */
    @Test
    fun usernamePromptChecksAndSavesName() {
        storeUser(false)
        PrefsHelper.putBoolean("KEY_IS_USERNAME_NEEDS_TO_UPDATE", true)
        val a = start()
        assertTrue(a.welcomeDialog.isShowing)
        a.editUserIcon.performClick()
        assertEquals(View.VISIBLE, a.usernameEdit.visibility)
        a.usernameEdit.setText("asha_new")
        assertTrue(!a.updateProfileButton.isEnabled)
        val free = app.social.model.ApiResponse().apply { code = "200" }
        app.callbacks.UsernameAvailabilityCallback(app.callbacks.UsernameTextWatcher(a)).onResponse(null, retrofit2.Response.success(free))
        assertTrue(a.updateProfileButton.isEnabled)
        assertEquals(a.getString(R.string.this_username_is_available), a.usernameAvailableText.text.toString())

        a.updateProfileButton.performClick()
        assertTrue(!PrefsHelper.getBoolean("KEY_IS_USERNAME_NEEDS_TO_UPDATE", true))
        val apis = com.jalrivan.app.views.profile.RetrofitClientFactory.createClient(
            com.jalrivan.app.utils.BitmapSslUtils.getSslSocketFactory(), com.jalrivan.app.utils.BitmapSslUtils.createTrustManager())
            .create(com.jalrivan.app.settings.accountsettings.AccountSettingsApis::class.java)
        val callback = app.callbacks.UsernameUpdateCallback(a, "asha_new", apis)
        callback.onResponse(null, retrofit2.Response.success(253, com.jalrivan.app.api.login.ListResponse()))
        assertEquals("asha", PrefsHelper.getObject(com.jalrivan.app.api.login.UserAccount::class.java, "KEY_USER_MODEL").username)
        callback.onResponse(null, retrofit2.Response.success(com.jalrivan.app.api.login.ListResponse()))
        assertEquals("asha_new", PrefsHelper.getObject(com.jalrivan.app.api.login.UserAccount::class.java, "KEY_USER_MODEL").username)
        assertTrue(a.continueButton.isEnabled)
        a.continueButton.performClick()
        assertTrue(PrefsHelper.getBoolean("KEY_IS_USERNAME_HAS_SHOWN", false))
        assertTrue(!a.welcomeDialog.isShowing)
    }

    /** Job 22: a guest's language pick goes to the server; its 200 reply saves the language and restarts from the splash. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun guestLanguageSentThenApplied() {
        storeUser(true)
        val a = start()
        val languages = LocaleHelper.getSupportedLanguages()
        val code = LocaleHelper.getLanguageCode(languages.last(), false)
        OffLineCalls.replies = { if (it.url.toString().endsWith("user/anonymous/update-profile-language")) """{"code":200}""" else null }
        a.sendGuestLanguage(languages.last(), code)
        OffLineCalls.sent.single { it.url.toString().endsWith("user/anonymous/update-profile-language") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(code, LocaleHelper.getLocale(a).language)
        assertEquals(languages.last(), a.languageButton.text.toString())
        assertEquals(com.jalrivan.app.useronboarding.ui.JalrivanSplashActivity::class.java.name,
            shadowOf(a).nextStartedActivity.component!!.className)
    }
}
