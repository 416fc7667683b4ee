/*
 * Tests ProfileFragment inside ProfileActivity opened for user ann, without real network replies.
 * Each test builds a Retrofit Call from the fragment's profileEndPoint and either reads its
 * request or hands a hand-built Response straight to the matching callback. It then checks views,
 * toasts, started activities and the static AppUtils.progressDialog. OffLineCalls is installed
 * before and removed after every test; tests with the Sent shadow also read OffLineCalls.sent or
 * set OffLineCalls.replies. The user stored under KEY_USER_MODEL decides the case: ann, the viewed
 * user, for the own profile, and bob for someone else's.
 */
package com.jalrivan.app.profile

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.model7.OtherProfileData
import app.model7.OtherProfileResponse
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.useronboarding.ui.MaintenanceBreakActivity
import com.jalrivan.app.views.profile.ProfileCallback
import com.jalrivan.app.views.profile.ProfileOptionsMenuListener
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import com.jalrivan.app.views.profile.ShareProfileCallback
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.robolectric.fakes.RoboMenuItem
import share.ShareLinkResponse
import share.ShareLinkRequest
import com.jalrivan.app.views.profile.ProfileFragment
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import retrofit2.Response

/** Job 137: view another user's profile: the profile screen asks for the user and fills its header from the reply (job 143 below). */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    /**
     * Installed before each test, so it is in place before the screen starts any request in
     * open().
     */
    @Before fun offLine() = OffLineCalls.install()

    /** The app keeps one progress dialog in a static field: close it while its screen is alive. */
    @After
    fun closeProgressDialog() {
        OffLineCalls.uninstall()
        app.util5.AppUtils.dismissDialog()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Kept by open() so a test can drive the lifecycle later, as the pause and resume in the last
     * test do.
     */
    private var controller: org.robolectric.android.controller.ActivityController<ProfileActivity>? = null

    private fun open(): ProfileFragment {
        val intent = ProfileActivity.createIntent(RuntimeEnvironment.getApplication(), "ann")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).also { controller = it }.setup().get()
        // Idling lets the fragment be attached before single(), which throws unless exactly one
        // fragment is present.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.single() as ProfileFragment
    }

    @Test
    fun otherUsersProfileFillsTheHeader() {
        val fragment = open()
        // The Call is only built, never executed: its request() exposes method, path and query for
        // the checks below.
        val call = fragment.profileEndPoint!!.getOtherProfileDetails("Bearer t", "ann")
        assertEquals("GET", call.request().method)
        assertEquals("/user/v2.1/other-user-profile", call.request().url.encodedPath)
        assertEquals("ann", call.request().url.queryParameter("username"))

        val data = OtherProfileData(id = "u2", name = "Ann Lee", username = "ann", followers = 12, following = 3, bio = "hi #news")
        ProfileCallback(fragment, "ann").onResponse(call, Response.success(OtherProfileResponse(data)))

        // The header prefixes the username with @, so ann becomes @ann; the counts 12 and 3 come
        // out as plain text.
        assertEquals("@ann", (fragment.findCachedViewById(R.id.txtUsername) as TextView).text.toString())
        assertEquals("Ann Lee", (fragment.findCachedViewById(R.id.name) as TextView).text.toString())
        assertEquals("12", (fragment.findCachedViewById(R.id.lbl_Followers_numbers) as TextView).text.toString())
        assertEquals("3", (fragment.findCachedViewById(R.id.lbl_Following_numbers) as TextView).text.toString())
        assertEquals(View.VISIBLE, fragment.findCachedViewById(R.id.linear_follower)!!.visibility)
    }

    @Test
    fun aBadRequestShowsTheErrorAndLeavesTheHeaderEmpty() {
        val fragment = open()
        val call = fragment.profileEndPoint!!.getOtherProfileDetails("Bearer t", "ann")
        // A 400 with an empty JSON body shows the difficulty_acccount_api toast and fills no
        // header fields.
        ProfileCallback(fragment, "ann").onResponse(call, Response.error(400, "{}".toResponseBody()))
        assertEquals(fragment.getString(R.string.difficulty_acccount_api), ShadowToast.getTextOfLatestToast())
        assertEquals("", (fragment.findCachedViewById(R.id.txtUsername) as TextView).text.toString())
    }

    /** A mutual-followers reply without its data counts as not following: the follow button shows. */
    @Test
    fun mutualFollowersWithoutDataOffersFollow() {
        val fragment = open()
        val call = fragment.profileEndPoint!!.getOtherProfileMutualFollowers("Bearer t", "ann")
        val reply = com.google.gson.Gson().fromJson("{\"data\":null}", app.model7.MutualFollowerData::class.java)
        com.jalrivan.app.views.profile.MutualFollowersCallback(fragment, "ann").onResponse(call, Response.success(reply))
        assertEquals(View.VISIBLE, fragment.findCachedViewById(R.id.follow_btn)!!.visibility)
    }

    /** Job 143: share a profile link: the share menu item asks for the link and the sheet offers the server's link. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun shareOpensTheSheetWithTheServersLink() {
        // The stored user bob differs from the viewed ann, so this is another user's profile.
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "bob" })
        val fragment = open()
        ProfileOptionsMenuListener(fragment).onMenuItemClick(RoboMenuItem(0))
        // The menu click starts the link request and shows the shared progress dialog before any
        // reply.
        assertEquals(true, app.util5.AppUtils.progressDialog?.isShowing)
        val call = fragment.profileEndPoint!!.getShareUserProfileUrl("Bearer t", ShareLinkRequest("ann"))
        // One link in a 200 reply; idling then lets the sheet be shown through the fragment
        // manager.
        ShareProfileCallback(fragment).onResponse(call, Response.success(ShareLinkResponse(200, listOf(ShareLinkResponse.ShareLink("https://app.example/p/ann")))))
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = fragment.requireActivity().supportFragmentManager.findFragmentByTag("ModalBottomSheet") as ShareBottomSheetDialog
        assertEquals("https://app.example/p/ann?utm_source=share&utm_campaign=share+via&utm_content=Profile&utm_medium=R_and_app",
            sheet.requireArguments().getString("LinkShare"))
        // The request's progress dialog closed with the reply.
        assertEquals(null, app.util5.AppUtils.progressDialog)
    }

    /** Job 137: the own cover photo's upload, once the server takes it, closes its loader (it stayed up and took every touch). */
    @Test
    fun coverUploadClosesItsLoader() {
        val fragment = open()
        // The dialog is shown first so the check below proves the callback cleared it.
        app.util5.AppUtils.showProgressDialog(fragment.requireActivity(), false)
        // The cast is unchecked at runtime because of type erasure; the Call is only handed to the
        // callback.
        val call = fragment.profileEndPoint!!.getOtherProfileDetails("Bearer t", "ann") as retrofit2.Call<app.model7.ApiError>
        com.jalrivan.app.views.profile.ProfileImageUploadCallback2(fragment).onResponse(call, Response.success(app.model7.ApiError("200", "Updated")))
        assertEquals(null, app.util5.AppUtils.progressDialog)
    }

    /** Job 137: a cover upload the server refuses (252, wrong parameters) says why, and closes its loader. */
    @Test
    fun aRefusedCoverUploadSaysWhy() {
        val fragment = open()
        app.util5.AppUtils.showProgressDialog(fragment.requireActivity(), false)
        val call = fragment.profileEndPoint!!.getOtherProfileDetails("Bearer t", "ann") as retrofit2.Call<app.model7.ApiError>
        // Retrofit's Response.success with a code accepts only 2xx codes, so 252 arrives as a
        // successful reply carrying the refusal in its body.
        com.jalrivan.app.views.profile.ProfileImageUploadCallback2(fragment).onResponse(call, Response.success(252, app.model7.ApiError("252", "252: send the correct parameters")))
        assertEquals(fragment.getString(R.string.error_send_correct_params), ShadowToast.getTextOfLatestToast())
        assertEquals(null, app.util5.AppUtils.progressDialog)
    }

    /** Job 137: switching tabs keeps the count of pending highlights, so a sixth is still refused. */
    @Test
    fun aTabSwitchKeepsTheHighlightLimit() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "bob" })
        val fragment = open()
        val call = fragment.profileEndPoint!!.getOtherProfileDetails("Bearer t", "ann")
        ProfileCallback(fragment, "ann").onResponse(call, Response.success(OtherProfileResponse(OtherProfileData(id = "u2", username = "ann"))))
        shadowOf(Looper.getMainLooper()).idle()
        // Five highlights are set as pending directly, so the next add would be the sixth.
        fragment.pendingCount = 5
        // Selecting the second tab is the switch whose effect on pendingCount the test checks.
        fragment.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.profile_tabs).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // An add request after the switch; the limit toast shows only if the count of 5 survived
        // it.
        com.jalrivan.app.views.profile.ProfileSettingsClickListener(fragment, 2).onClick(fragment.requireView())
        assertEquals(fragment.getString(R.string.only_5_highlights_can_be_uploaded), ShadowToast.getTextOfLatestToast())
    }

    /** Job 137: a 502 while the profile loads (the back end is down for maintenance) opens the maintenance screen. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun aBadGatewayOpensTheMaintenanceScreen() {
        // Only requests whose path ends in maintenance get a body, the status 200 JSON; every
        // other request gets null.
        OffLineCalls.replies = { if (it.url.encodedPath.endsWith("maintenance")) """{"status":200,"data":{}}""" else null }
        val fragment = open()
        val call = fragment.profileEndPoint!!.getOtherProfileDetails("Bearer t", "ann")
        // A 502 with an empty JSON body; idling runs the queued work so the started activity is
        // recorded before the check.
        ProfileCallback(fragment, "ann").onResponse(call, Response.error(502, "{}".toResponseBody()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MaintenanceBreakActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component!!.className)
    }

    /** Job 138: the own profile offers Edit profile, which opens the form; back from a saved edit, the profile loads again. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun ownProfileOffersEditAndLoadsAgainAfterASave() {
        // The stored user ann is the viewed user, so the header offers Edit profile.
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann" })
        val fragment = open()
        val call = fragment.profileEndPoint!!.getOtherProfileDetails("Bearer t", "ann")
        ProfileCallback(fragment, "ann").onResponse(call, Response.success(OtherProfileResponse(OtherProfileData(id = "u2", username = "ann"))))

        val edit = fragment.findCachedViewById(R.id.btnEditProfile)!!
        assertEquals(View.VISIBLE, edit.visibility)
        edit.performClick()
        assertEquals(com.jalrivan.app.views.profile.ProfileEditActivity::class.java.name,
            shadowOf(fragment.requireActivity()).nextStartedActivity.component!!.className)

        // Counts profile loads sent so far; the refresh must add exactly one, for example 1 before
        // and 2 after.
        val loads = OffLineCalls.sent.count { it.url.encodedPath.endsWith("other-user-profile") }
        // The REFRESHPROFILEPAGE flag is set before the resume that should act on it.
        PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
        // pause().resume() runs onPause then onResume on the same activity, the way returning from
        // the edit form does.
        controller!!.pause().resume()
        assertEquals(loads + 1, OffLineCalls.sent.count { it.url.encodedPath.endsWith("other-user-profile") })
    }
}
