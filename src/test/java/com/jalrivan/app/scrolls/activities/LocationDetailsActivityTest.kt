/*
 * Exercises LocationDetailsActivity opened for the place " Paris ". It checks that the title is
 * trimmed, shows a server page pushed in through LiveDataObserver, and opens a tapped top post in
 * ScrollsActivity. It also checks the follow button for a guest and after a follow reply. A last
 * test starts from ScrollsActivity instead: a post carrying a location array is put into the feed,
 * and tapping its location row must start this screen. Replies are built from JSON and handed
 * straight to observers or LiveData, and the main looper is idled wherever posted work has to run
 * before the assertions.
 */
package com.jalrivan.app.scrolls.activities

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppState
import app.hashtag.HashTagsLocationPage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Response

/** Job 58: location page and follow location: the page shows the place's top posts, opens one in the feed, and follows the place. */
@RunWith(RobolectricTestRunner::class)
class LocationDetailsActivityTest {
    /** The app keeps one progress dialog in a static field: close it while its screen is alive. */
    @After
    fun closeProgressDialog() {
        app.util5.AppUtils.dismissDialog()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun open(): LocationDetailsActivity {
        // The location has spaces on both sides; the title and the MAIN_NAME passed on are both
        // expected as the trimmed "Paris".
        val intent = Intent(RuntimeEnvironment.getApplication(), LocationDetailsActivity::class.java).putExtra("location", " Paris ")
        return Robolectric.buildActivity(LocationDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun pageShowsTopPostsAndOpensOneInTheFeed() {
        val activity = open()
        assertEquals("Paris", activity.binding.titleText.text.toString())

        // Wraps the parsed PAGE in a successful Retrofit response with status 1 and hands it to
        // the screen through LiveDataObserver.
        LiveDataObserver(activity, 10).onChanged(StatusResult(1, Response.success(Gson().fromJson(PAGE, HashTagsLocationPage::class.java)), ""))
        shadowOf(Looper.getMainLooper()).idle()
        // A total_video_count of 1200 is expected to show as "1K".
        assertEquals("1K", activity.binding.tvVideoCounts.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rvTopPosts)
        // Layout creates the row views that getChildAt(1) needs below.
        list.measure(0, 0); list.layout(0, 0, 900, 1600)
        assertEquals(2, list.adapter!!.itemCount)

        // Row 1 is v2, with 0 views and no thumbnail. Its id, the location screen name and the
        // trimmed place must reach the feed's intent.
        list.getChildAt(1).findViewById<android.view.View>(R.id.clTopPost).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ScrollsActivity::class.java.name, next.component!!.className)
        assertEquals("v2", next.getStringExtra("redirectVideoID"))
        assertEquals(AppState.SCREEN_LOCATION, next.getStringExtra("name_k3"))
        assertEquals("Paris", next.getStringExtra("MAIN_NAME"))
    }

    @Test
    fun guestGetsTheLoginDialogAndAFollowReplyMarksFollowing() {
        // A stored account with newUser set is treated as a guest, so follow must show
        // PreLoginDialog.
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { newUser = true })
        val activity = open()
        activity.binding.followButton.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is PreLoginDialog)

        // The follow reply goes to k3LiveData and is delivered synchronously on the main thread.
        // An empty body is enough to show the following label.
        activity.ubViewModel.k3LiveData.value = StatusResult(1, Response.success(JsonObject()), "")
        assertEquals(activity.getString(R.string.following), activity.binding.followButton.text.toString())
    }

    /** Job 58: a scroll's location row in the feed opens that place's page. */
    @Test
    fun feedLocationRowOpensThePlacesPage() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "bob" })
        // The feed is opened as the GENERAL type for a signed-in user named bob.
        val feed = Robolectric.buildActivity(ScrollsActivity::class.java, ScrollsActivity.newIntent(RuntimeEnvironment.getApplication(), "GENERAL")).setup().get()
        // Splices a category and a one-entry location array in just before the post's type field,
        // so the JSON stays valid and only those fields are added.
        val post = ScrollsActivityTest.post("p1").replace("\"type\":\"scroll\"", "\"category\":{\"key\":\"PUBLIC_OPINION\"},\"location\":[{\"name\":\"Paris\"}],\"type\":\"scroll\"")
        feed.scrollViewModel.scrolls.value = arrayListOf(Gson().fromJson("""{"data":[$post]}""", app.hashtag.PostListResponse::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        // Position 0 is the only post; the cast gives access to its locationView.
        val row = feed.findViewById<RecyclerView>(R.id.k3_recycler).findViewHolderForAdapterPosition(0) as app.scrolls.feed.ScrollsAdapter.ScrollViewHolder
        row.locationView.performClick()
        val next = shadowOf(feed).nextStartedActivity
        // Comparing two pairs checks the started class and the location extra in a single
        // assertion.
        assertEquals(LocationDetailsActivity::class.java.name to "Paris", next.component!!.className to next.getStringExtra("location"))
    }

    companion object {
        const val PAGE = """{"data":{"total_video_count":1200,"is_location_followed":false,
            "videos":[{"_id":"v1","views":3,"thumbnail_url":"https://cdn.example/1.jpg"},{"_id":"v2","views":0}]}}"""
    }
}
