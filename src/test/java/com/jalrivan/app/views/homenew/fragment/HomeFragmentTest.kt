package com.jalrivan.app.views.homenew.fragment

import android.os.Looper
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.TimeLineResponse
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import com.jalrivan.app.views.homenew.adapter.BreakingNewsPreviewBind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Jobs 25, 26: the dashboard's timeline tab: paged posts, pull-to-refresh, the breaking-news carousel. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private fun startTimeline(guest: Boolean): HomeFragment {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":$guest}""").commit()
        val a = Robolectric.buildActivity(DashboardActivity::class.java)
            .setup().get()
        a.vpgrDashboard.currentItem = DashboardActivity.TAB_YAPP
        shadowOf(Looper.getMainLooper()).idle()
        return a.yappFragment
    }

    private fun reply(count: Int): StatusResult<retrofit2.Response<TimeLineResponse>> {
        val posts = (1..count).joinToString(",") { """{"_id":"p$it","page_id":"pg$it","type":"TEXT"}""" }
        val body = Gson().fromJson("""{"code":200,"data":{"old_post":[$posts]}}""", TimeLineResponse::class.java)
        return StatusResult(StatusResult.Status.SUCCESS, retrofit2.Response.success(body), "")
    }

    /** Job 26: the first ten posts of a page fill the breaking-news carousel, the rest the "for you" list; a card with no page to preview ends its fetch and shows and opens nothing of the card before. */
    @Test
    fun firstPageFillsCarouselAndList() {
        val f = startTimeline(false)
        f.viewModel.timelineData.value = reply(25)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10, f.breakingNewsAdapter.itemCount)
        assertEquals(10, f.binding.linearLayout.childCount)
        assertEquals(15, f.forYouAdapter.itemCount)
        assertEquals(true, f.canLoadMore)
        // Its fallback (the author's photo) loads on the main thread, so the fetch's scope is cleared.
        val card = ((f.binding.viewpagerMain as androidx.viewpager2.widget.ViewPager2).getChildAt(0) as androidx.recyclerview.widget.RecyclerView)
            .findViewHolderForAdapterPosition(0) as com.jalrivan.app.views.homenew.adapter.BreakingNewsAdapter.BreakingNewsViewHolder
        val settle = { repeat(50) { if (card.job != null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } } }
        settle()
        assertEquals(null, card.job)
        // Reused after showing a link's preview, the card of a post with no link keeps none of it and a tap opens nothing.
        card.lastLink = "https://www.app.example/profile/user4"
        BreakingNewsPreviewBind(card, f.breakingNewsAdapter.items[1], "user4 (@user4)", null)
        card.bind(f.breakingNewsAdapter.items[1])
        settle()
        assertEquals("", card.binding.txtTitle.text.toString())
        card.binding.txtTitle.performClick()
        assertEquals(null, shadowOf(f.requireActivity()).nextStartedActivity)
    }

    /** Job 26: a load-more that finds no more posts keeps the carousel, its dots and the list as they were, and ends paging. */
    @Test
    fun emptyLoadMoreKeepsCarouselAndList() {
        val f = startTimeline(false)
        f.viewModel.timelineData.value = reply(25)
        shadowOf(Looper.getMainLooper()).idle()
        f.isLoadMore = true
        f.viewModel.timelineData.value = reply(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10, f.breakingNewsAdapter.itemCount)
        assertEquals(10, f.binding.linearLayout.childCount)
        assertEquals(15, f.forYouAdapter.itemCount)
        assertFalse(f.canLoadMore)
    }

    /** Job 25: pull-to-refresh empties the feed and reloads from the start; a failed load shows the empty line. */
    @Test
    fun refreshReloadsAndErrorShowsEmpty() {
        val f = startTimeline(true)
        assertEquals("https://node.example/post-paginate", f.paginateUrl)
        f.viewModel.timelineData.value = reply(12)
        shadowOf(Looper.getMainLooper()).idle()
        val swipe = f.binding.swipeLayout as SwipeRefreshLayout
        HomeRefreshListener(f).onRefresh()
        assertEquals(0, f.forYouItems.size)
        assertEquals(0, f.breakingNewsAdapter.itemCount)
        f.viewModel.timelineData.value = StatusResult(StatusResult.Status.ERROR, null, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(swipe.isRefreshing)
        assertEquals(View.VISIBLE, f.view!!.findViewById<View>(R.id.tvHomeEmpty).visibility)
    }

    /** Job 25: a post with five photos shows all five in its cell. */
    @Test
    fun fivePhotosAreAllShown() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val post = com.jalrivan.app.api.Post().apply { text = "trip"; media = (1..5).map { com.jalrivan.app.api.VideoItem().apply { name = "p$it.jpg" } } }
        val cell = com.jalrivan.app.views.dynamicViews.PostMultiImageCell().createCell(post, android.widget.LinearLayout(activity), activity, null)
        val strips = cell.findViewById<android.widget.LinearLayout>(R.id.recl_multi_media)
        assertEquals(5, (0 until strips.childCount).sumOf { (strips.getChildAt(it) as android.widget.LinearLayout).childCount })
    }

    /** Job 26: a failed page request ends the wait: the posts shown stay, and the next scroll may ask again. */
    @Test @org.robolectric.annotation.Config(shadows = [com.jalrivan.app.roundtable.OffLineCalls.Sent::class])
    fun failedPageEndsTheWait() {
        val f = startTimeline(false)
        val settle = { repeat(50) { if (f.viewModel.timelineData.value?.status != StatusResult.Status.ERROR) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } } }
        settle()
        f.viewModel.timelineData.value = reply(25)
        shadowOf(Looper.getMainLooper()).idle()
        f.isLoadingMore = true
        f.viewModel.fetchPosts(f.paginateUrl, f.buildPaginationParams(f.forYouItems.size, f.forYouItems[0].id, ""))
        settle()
        assertEquals(StatusResult.Status.ERROR, f.viewModel.timelineData.value?.status)
        assertFalse(f.isLoadingMore)
        assertEquals(View.VISIBLE, f.binding.recyclerView.visibility)
    }
}
