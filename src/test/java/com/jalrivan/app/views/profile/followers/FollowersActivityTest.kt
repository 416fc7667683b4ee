package com.jalrivan.app.views.profile.followers

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.following.FollowingFragment
import app.following.FollowingPageCallback
import app.following.FollowingScrollListener
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.jalrivan.app.roundtable.PagingScrollListener
import com.jalrivan.app.views.profile.following.FollowingNewActivity
import org.json.JSONObject
import app.follow.FollowPresenter
import app.follow.FollowersAdapter
import app.follow.FollowersCallback
import app.follow.FollowersFragment
import app.follow.UnfollowObserver
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.TrendItem
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 139: followers list, and job 141: follow a user from it: the page reply fills the list, a follow click and its reply flip the row. */
@RunWith(RobolectricTestRunner::class)
class FollowersActivityTest {
    /** The next test's lists get a queue of their own again. */
    @org.junit.After
    fun dropKeptQueue() = FollowPresenter::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }.set(null, null)

    @Test
    fun followersPageFillsTheListAndAFollowFlipsTheRow() {
        val activity = openAnnsFollowers().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("time") as FollowersFragment

        FollowersCallback(fragment, 0).onResult(200, """{"data":[{"_id":"1","name":"Cy","username":"cy","you_follow":false},
            {"_id":"2","name":"Di","username":"di","you_follow":true}]}""")
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recl_parent)
        list.measure(0, 0); list.layout(0, 0, 900, 1600)
        assertEquals(listOf("cy", "di"), fragment.adapter!!.items.map { it.username })

        val row = list.findViewHolderForAdapterPosition(0) as FollowersAdapter.FollowerViewHolder
        assertEquals(View.VISIBLE, row.binding.firstButton.visibility)
        row.binding.firstButton.performClick()
        UnfollowObserver(FollowPresenter(fragment), "follow").onNext(ApiResponse2<Any>())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, fragment.adapter!!.items[0].youFollow)
        assertEquals(true, PrefsHelper.getBoolean("REFRESHPROFILEPAGE", false))
    }

    /** Job 139: turning the phone keeps one followers list (a second one was stacked over the restored one). */
    @Test
    fun turningThePhoneKeepsOneList() {
        val controller = openAnnsFollowers()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is FollowersFragment })
    }

    /** Job 139: a page reply that arrives after the user left the followers screen is dropped. */
    @Test
    fun pageReplyAfterLeavingTheScreenIsDropped() {
        val controller = openAnnsFollowers()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("time") as FollowersFragment
        controller.pause().stop().destroy()
        FollowersCallback(fragment, 0).onResult(200, """{"data":[]}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragment.activity)
    }

    /** Job 139: the bottom of Ann's following list reached twice before the next page's reply asks for that page once. */
    @Test
    fun followingNextPageIsAskedForOnce() {
        val queue = keptRequests()
        val fragment = openFollowing(owner = "ann", viewer = "bob")
        FollowingPageCallback(fragment, 0).onResult(200, page(0 until 25))
        shadowOf(Looper.getMainLooper()).idle()
        val scroll = fragment.requireView().findViewById<NestedScrollView>(R.id.idNestedSVFollowing)
        val bottom = scroll.getChildAt(0).measuredHeight - scroll.measuredHeight
        repeat(2) { FollowingScrollListener(fragment).onScrollChange(scroll, 0, bottom, 0, 0) }
        assertEquals(listOf(0, 25), skips(queue))
    }

    /** Job 139: the same on Ann's followers list. */
    @Test
    fun followersNextPageIsAskedForOnce() {
        val queue = keptRequests()
        val activity = openAnnsFollowers().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("time") as FollowersFragment
        FollowersCallback(fragment, 0).onResult(200, page(0 until 25))
        shadowOf(Looper.getMainLooper()).idle()
        val scroll = activity.findViewById<NestedScrollView>(R.id.idNestedSVFollow)
        val bottom = scroll.getChildAt(0).measuredHeight - scroll.measuredHeight
        repeat(2) { PagingScrollListener(fragment, 2).onScrollChange(scroll, 0, bottom, 0, 0) }
        assertEquals(listOf(0, 25), skips(queue))
    }

    /** Job 139: a user Ann unfollows on her own following list stays off it when the next page comes, which starts one earlier. */
    @Test
    fun unfollowedUserStaysOffOwnFollowingList() {
        val queue = keptRequests()
        val fragment = openFollowing(owner = "ann", viewer = "ann")
        FollowingPageCallback(fragment, 0).onResult(200, page(0 until 25))
        shadowOf(Looper.getMainLooper()).idle()
        fragment.onUnfollowClick(fragment.adapter!!.items[0], 0)
        UnfollowObserver(FollowPresenter(fragment), "unfollow").onNext(ApiResponse2<Any>())
        fragment.loadNextPage()
        FollowingPageCallback(fragment, 24).onResult(200, page(25 until 26))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals((1..25).map { "u$it" }, fragment.adapter!!.items.map { it.username })
        assertEquals(listOf(0, 24), skips(queue))
    }

    /** A queue that is never started, put where FollowPresenter keeps its own: it keeps the page requests sent. */
    private fun keptRequests(): RequestQueue {
        val queue = RequestQueue(NoCache(), BasicNetwork(HurlStack()))
        FollowPresenter::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }.set(null, queue)
        return queue
    }

    /** The skips of the page requests in [queue], in order. */
    private fun skips(queue: RequestQueue): List<Int> {
        val skips = ArrayList<Int>()
        queue.cancelAll(RequestQueue.RequestFilter { skips += JSONObject(String(it.body)).getInt("skip"); true })
        return skips.sorted()
    }

    private fun page(users: IntRange) =
        users.joinToString(",", "{\"data\":[", "]}") { "{\"_id\":\"$it\",\"name\":\"U$it\",\"username\":\"u$it\",\"you_follow\":true}" }

    /** [viewer] opens [owner]'s following list. */
    private fun openFollowing(owner: String, viewer: String): FollowingFragment {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = viewer })
        val intent = Intent(RuntimeEnvironment.getApplication(), FollowingNewActivity::class.java)
            .putExtra("data", TrendItem().apply { username = owner }).putExtra("USER_NAME", owner)
        val activity = Robolectric.buildActivity(FollowingNewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("time") as FollowingFragment
    }

    /** Bob opens Ann's followers. */
    private fun openAnnsFollowers(): ActivityController<FollowersActivity> {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "bob" })
        val intent = Intent(RuntimeEnvironment.getApplication(), FollowersActivity::class.java)
            .putExtra("data", TrendItem().apply { username = "ann" }).putExtra("USER_NAME", "ann")
        return Robolectric.buildActivity(FollowersActivity::class.java, intent).setup()
    }
}
