package com.jalrivan.app.views.profile.snippet

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model7.OtherProfileData
import app.model7.OtherProfileResponse
import app.util.SpecialEffectsUtils
import app.util3.AppHelper
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.scrolls.model.ProfileScrollsResponse
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.views.profile.ProfileCallback
import com.jalrivan.app.views.profile.ProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Callback
import retrofit2.Response

/** Job 142: user's snippets tab: another user's profile opens its snip-its tab for that user, and a page of the reply fills the grid. */
@RunWith(RobolectricTestRunner::class)
class ProfileSnippetFragmentTest {
    /** The app keeps one progress dialog in a static field: close it while its screen is alive. */
    @After
    fun closeProgressDialog() {
        OffLineCalls.uninstall()
        app.util5.AppUtils.dismissDialog()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The profile of "ann" (id u2), its reply handed to the profile's callback; the page in its tab container. */
    private fun openSnipIts(): ProfileSnippetFragment {
        OffLineCalls.install()
        val intent = ProfileActivity.createIntent(RuntimeEnvironment.getApplication(), "ann")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val profile = activity.supportFragmentManager.fragments.single() as ProfileFragment
        val call = profile.profileEndPoint!!.getOtherProfileDetails("Bearer t", "ann")
        ProfileCallback(profile, "ann").onResponse(call, Response.success(OtherProfileResponse(OtherProfileData(id = "u2", username = "ann"))))
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = profile.requireView().findViewById<TabLayout>(R.id.profile_tabs)
        assertEquals(listOf("Snip-its", "Round tables"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val page = profile.childFragmentManager.findFragmentById(R.id.profile_tab_container) as ProfileSnippetFragment
        // The page's own request fails off line on OkHttp's thread and shows the empty state; it is let
        // in first, so that it can't overtake the reply handed on below.
        val empty = page.requireView().findViewById<View>(R.id.constraint_no_snippets_yet)
        val end = System.currentTimeMillis() + 10_000
        while (empty.visibility != View.VISIBLE && System.currentTimeMillis() < end) Thread.sleep(5)
        return page
    }

    /** The page's own reply callback (the object loadSnippets enqueues), handed the reply as Retrofit would. */
    @Suppress("UNCHECKED_CAST")
    private fun reply(page: ProfileSnippetFragment, json: String) {
        val call = SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), ScrollsEndPoint::class.java)
            .getProfileScroll("Bearer t", false, page.resolveUserId(), 10, 0)
        assertEquals("/profile-scrolls/u2", call.request().url.encodedPath)
        val callback = Class.forName(ProfileSnippetFragment::class.java.name + "\$loadSnippets\$1")
            .getDeclaredConstructor(ProfileSnippetFragment::class.java).apply { isAccessible = true }
            .newInstance(page) as Callback<ProfileScrollsResponse>
        callback.onResponse(call, Response.success(Gson().fromJson(json, ProfileScrollsResponse::class.java)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun profileOpensTheSnipItsTabAndAPageFillsTheGrid() {
        val page = openSnipIts()
        assertEquals("u2", page.resolveUserId())
        reply(page, """{"data":[{"_id":"s1","thumbnail_url":"https://img.example/1.jpg","views":3},{"_id":"s2","views":0}]}""")
        assertEquals(2, page.requireView().findViewById<RecyclerView>(R.id.rvProfileSnippet).adapter!!.itemCount)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.constraint_no_snippets_yet).visibility)
    }

    @Test
    fun anEmptyFirstPageShowsTheOtherUsersEmptyState() {
        val page = openSnipIts()
        reply(page, """{"data":[]}""")
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.constraint_no_snippets_yet).visibility)
        assertEquals(page.getString(R.string.not_created_any_snip_it_yet),
            page.requireView().findViewById<TextView>(R.id.txt_no_snippets_yet).text.toString())
    }
}
