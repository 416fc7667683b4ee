/*
 * Checks the showcase list screen in three steps: a listing reply fills the adapter, the row
 * button of a showcased post clears its flag, and a remove reply sets the profile-refresh flag.
 * Replies go straight into the callbacks built on the activity's shared view model. The main
 * looper is idled after each reply so that the observers run before the assertions.
 */
package com.jalrivan.app.showcase

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 148: add / remove posts to or from the showcase: the listing fills the list, and a showcased post's button removes it. */
@RunWith(RobolectricTestRunner::class)
class ShowcaseListActivityTest {
    @Test
    fun listingFillsTheListAndTheButtonRemovesAShowcasedPost() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "org1" })
        val activity = Robolectric.buildActivity(ShowcaseListActivity::class.java).setup().get()

        // Only the request is built here; its URL path is checked, and the call is later handed to
        // the callback as the one the reply belongs to.
        val listing = activity.highlightsService.showcaseListing("Bearer t", 10, 0)
        assertEquals("/user/v2/org/showcase-page/listing", listing.request().url.encodedPath)
        // Two posts in the listing: s1 with showcased 1 and s2 with showcased 0, so row 0 is a
        // showcased post whose button should remove it.
        val page = Gson().fromJson("""{"data":[{"_id":"s1","showcased":1,"text":"launch","created_at":"2026-01-01T10:00:00.000"},{"_id":"s2","showcased":0,"text":"hiring","created_at":"2026-01-02T10:00:00.000"}]}""",
            ShowcasePostModel::class.java)
        AddMediaCallback(activity.showcaseHighlightsViewModel).onResponse(listing, retrofit2.Response.success(page))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.binding.myRecyclerView
        // A RecyclerView creates view holders only after measure and layout, and without this
        // findViewHolderForAdapterPosition below would return null.
        list.measure(0, 0); list.layout(0, 0, 900, 1600)
        assertEquals(listOf("s1", "s2"), activity.showcaseListAdapter.items.map { it.id })

        val row = list.findViewHolderForAdapterPosition(0) as ShowcaseAdapter.ShowcaseViewHolder
        row.binding.btnShowcase.performClick()
        // Clicking the button on s1 changes its showcased value from 1 to 0 in the adapter's item
        // list.
        assertEquals(0, activity.showcaseListAdapter.items[0].showcased)

        // The remove request is a DELETE whose path embeds the post id, so "s1" becomes
        // /showcase/post/s1/remove.
        val remove = activity.highlightsService.removePost("Bearer t", false, "s1")
        assertEquals("DELETE", remove.request().method)
        assertEquals("/user/v2/org/showcase/post/s1/remove", remove.request().url.encodedPath)
        RemovePostCallback(activity.showcaseHighlightsViewModel).onResponse(remove, retrofit2.Response.success(ShowcaseHighlightsApiResponse(null)))
        shadowOf(Looper.getMainLooper()).idle()
        // The success reply to the remove is what must set the profile-refresh flag to true.
        assertEquals(true, PrefsHelper.getBoolean("REFRESHPROFILEPAGE", false))
    }
}
