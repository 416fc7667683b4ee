/*
 * Checks that an organisation's profile gets the highlights-and-showcases tab and that its page
 * fills both lists. The test opens ProfileActivity for a username, injects an organisation profile
 * through ProfileCallback and clicks the second tab. It then sets success results straight into
 * the page's ProfileViewModel LiveData, so no network call is involved. A second showcases result,
 * set after lastPage, is expected to be added after the first list instead of replacing it. The
 * @After step clears the app's static progress dialog so it does not carry over into the next
 * test.
 */
package com.jalrivan.app.views.profile

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.model7.HighLightsResponse
import app.model7.OtherProfileData
import app.model7.OtherProfileResponse
import app.model7.ShowCaseData
import app.model7.ShowCaseResponse
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.profile.viewmodel.ProfileViewModel
import com.jalrivan.app.utils.StatusResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Job 147: view organisation highlights and showcases: an organisation's profile has the tab, and its pages fill both lists. */
@RunWith(RobolectricTestRunner::class)
class HighLightsShowCasesTest {
    /** The app keeps one progress dialog in a static field: close it while its screen is alive. */
    @After
    fun closeProgressDialog() {
        // Idling the main looper after the dismissal lets any work it posted run before
        // Robolectric tears the activity down.
        app.util5.AppUtils.dismissDialog()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun organisationsTabListsItsHighlightsAndShowcases() {
        val intent = ProfileActivity.createIntent(RuntimeEnvironment.getApplication(), "acme")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val profile = activity.supportFragmentManager.fragments.single() as ProfileFragment
        val call = profile.profileEndPoint!!.getOtherProfileDetails("Bearer t", "acme")
        // userDomain ORG is what marks this profile as an organisation here, and its id o7 is what
        // the page is expected to carry as orgId.
        val org = OtherProfileData(id = "o7", username = "acme", userDomain = "ORG")
        ProfileCallback(profile, "acme").onResponse(call, Response.success(OtherProfileResponse(org)))
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = profile.requireView().findViewById<TabLayout>(R.id.profile_tabs)
        // Index 1 is the second tab; clicking its view goes through the tab layout's normal
        // selection handling.
        tabs.getTabAt(1)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = profile.childFragmentManager.findFragmentById(R.id.profile_tab_container) as HighLightsShowCases
        assertEquals("o7", page.orgId)

        // The pages as the view model publishes the endpoint's replies.
        val model = ViewModelProvider(page)[ProfileViewModel::class.java]
        val highlights = Gson().fromJson("""{"data":[{"_id":"h1","title":"Launch","media":[{"url":"https://img.example/1.jpg","type":"image"}]},
            {"_id":"h2","title":"Team","media":[{"url":"https://img.example/2.jpg","type":"image"}]}]}""", HighLightsResponse::class.java)
        // Setting value on the main thread notifies active observers at once; the idle afterwards
        // runs anything they post.
        model.highLightsResult.value = StatusResult(StatusResult.Status.SUCCESS, Response.success(highlights), "")
        model.showCasesResult.value = StatusResult(StatusResult.Status.SUCCESS,
            Response.success(ShowCaseResponse(arrayListOf(ShowCaseData(id = "c1", type = "link")))), "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("h1", "h2"), page.highlightsAdapter.list.map { it.id })
        assertEquals(listOf("c1"), page.showcaseAdapter().list.map { it.id })

        // A next showcases page (asked for on scroll) goes below the first one.
        page.lastPage = true
        model.showCasesResult.value = StatusResult(StatusResult.Status.SUCCESS,
            Response.success(ShowCaseResponse(arrayListOf(ShowCaseData(id = "c2", type = "link")))), "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("c1", "c2"), page.showcaseAdapter().list.map { it.id })
    }
}
