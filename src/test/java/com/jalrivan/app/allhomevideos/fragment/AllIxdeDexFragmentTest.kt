package com.jalrivan.app.allhomevideos.fragment

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.category.ContentSection
import app.category.RoundTableData
import app.category.ShortVideosData
import com.google.gson.Gson
import com.jalrivan.app.ButterKnifeClicks
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.AllShortsVideosFragment
import com.jalrivan.app.allhomevideos.viewmodels.AllIxdeDexViewModel
import com.jalrivan.app.allhomevideos.viewmodels.RtListingViewModel
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Job 64: round-table home: the sections the server sends fill the dashboard's home list, and their rows and links act; a refused join opens no room. */
@RunWith(RobolectricTestRunner::class)
class AllIxdeDexFragmentTest {

    @Before fun offLine() { OffLineCalls.install(); ButterKnifeClicks.enable() }
    @After fun online() = OffLineCalls.uninstall()

    private lateinit var dashboard: DashboardActivity

    /** Starts the dashboard on its home page and hands [section] to the home list as its loader does; returns that section's row. */
    private fun homeWith(section: ContentSection): View {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","_id":"u1","new_user":false}""").commit()
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val home = dashboard.allIxdeDexFragment
        ViewModelProvider(home)[AllIxdeDexViewModel::class.java].topicResult.value = StatusResult(StatusResult.Status.SUCCESS, section, "")
        shadowOf(Looper.getMainLooper()).idle()
        val list = home.fragmentAllIxdeDexBinding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun firstRowOf(row: View, listId: Int): View {
        val inner = row.findViewById<RecyclerView>(listId)
        inner.measure(0, 0); inner.layout(0, 0, 1080, 1920)
        return inner.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** A round-table section: "Watch" on a past round table plays its recording; on a live one it joins and opens the room. */
    @Test
    fun roundTableSectionWatchPlaysOrJoins() {
        val past = RoundTableData(id = "rt-past", name = "Yesterday's talk", rtStatus = 2)
        val live = RoundTableData(id = "rt-live", name = "Talk now", rtStatus = 1)
        val row = homeWith(ContentSection.RoundTableResponse(arrayListOf(past, live)).apply { type = "roundtable"; title = "Trending" })
        assertEquals("Trending", row.findViewById<android.widget.TextView>(R.id.tvItemListLabelRT).text.toString())

        firstRowOf(row, R.id.rvVideos).findViewById<View>(R.id.btnWatch).performClick()
        val recording = shadowOf(dashboard).nextStartedActivity
        assertEquals(PlayRTRecordings::class.java.name, recording.component?.className)
        assertEquals("rt-past", recording.getStringExtra("R_ID"))

        val inner = row.findViewById<RecyclerView>(R.id.rvVideos)
        inner.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnWatch).performClick()
        assertEquals("JOIN", dashboard.allIxdeDexFragment.lastAction)
        val joined = Gson().fromJson("""{"status":200,"data":[{"round_table_details":{"_id":"rt-live"}}]}""", ActionResponse::class.java)
        ViewModelProvider(dashboard.allIxdeDexFragment)[RtListingViewModel::class.java].rtActionResults.value =
            StatusResult(StatusResult.Status.SUCCESS, Response.success(joined), "")
        val room = shadowOf(dashboard).nextStartedActivity
        assertEquals(RoundTableActivity::class.java.name, room.component?.className)
        assertEquals("rt-live", room.getStringExtra("R_ID"))
    }

    /** A short-videos section: a short opens the scrolls player at it; "See all" shows the section's full shorts screen over the dashboard. */
    @Test
    fun shortsSectionOpensPlayerAndSeeAll() {
        val short = ShortVideosData(Id = "sv1", text = "A short")
        val row = homeWith(ContentSection.ShortVideosResponse(arrayListOf(short)).apply { type = "short-videos"; title = "Shorts"; category = "music" })

        firstRowOf(row, R.id.rvShortVideos).performClick()
        val player = shadowOf(dashboard).nextStartedActivity
        assertEquals(ScrollsActivity::class.java.name, player.component?.className)
        assertEquals("sv1", player.getStringExtra("redirectVideoID"))

        row.findViewById<View>(R.id.tvSeeAll).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val all = dashboard.supportFragmentManager.fragments.filterIsInstance<AllShortsVideosFragment>().single()
        assertEquals("Shorts", all.titleName)
        assertEquals("music", all.category.key)
    }

    /** A join the server refuses opens no room: an unconfirmed round table says so, any other refusal says it can't be found. */
    @Test
    fun refusedJoinOpensNoRoom() {
        val row = homeWith(ContentSection.RoundTableResponse(arrayListOf(RoundTableData(id = "rt-live", name = "Talk now", rtStatus = 1))).apply { type = "roundtable"; title = "Trending" })
        firstRowOf(row, R.id.rvVideos).findViewById<View>(R.id.btnWatch).performClick()
        val results = ViewModelProvider(dashboard.allIxdeDexFragment)[RtListingViewModel::class.java].rtActionResults
        for ((message, shown) in listOf("Moderator has not confirmed this RoundTable yet." to R.string.moderator_has_not_confirmed_this_round_table_yet,
                "Round table ended" to R.string.sorry_we_couldnt_find_this_rt)) {
            val refused = Gson().fromJson("""{"status":400,"message":"$message"}""", ActionResponse::class.java)
            results.value = StatusResult(StatusResult.Status.SUCCESS, Response.success(refused), "")
            assertEquals(dashboard.getString(shown), ShadowToast.getTextOfLatestToast())
        }
        assertNull(shadowOf(dashboard).nextStartedActivity)
    }

    /**
     * The dashboard's home page hosts the list in RoundTableListFragment: the "past round tables" quick action opens that
     * category in its place; a category row's tap plays a past one, joins a live one (its room opens once the server
     * takes the join) and asks for an upcoming one's reminder.
     */
    @Test
    fun quickActionOpensPastRoundTables() {
        homeWith(ContentSection.RoundTableResponse(arrayListOf()).apply { type = "roundtable"; title = "Trending" })
        dashboard.allIxdeDexFragment.fragmentAllIxdeDexBinding.includedLayout.fifthAction.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = dashboard.allIxdeDexFragment.parentListener as RoundTableListFragment
        val category = host.childFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()
        assertEquals("past", category.arguments?.getString("category"))

        // What RtCategoryAdapter sends for a row's tap: REMIND when it isn't live, JOIN when it is.
        val rowTap = category.rtCategoryAdapter.onItemAction
        rowTap(AllRTItemClickEnums.REMIND, RoundTableData(id = "rt-past", rtStatus = 2), 0)
        assertEquals("rt-past", shadowOf(dashboard).nextStartedActivity.getStringExtra("R_ID"))
        rowTap(AllRTItemClickEnums.JOIN, RoundTableData(id = "rt-live", rtStatus = 1), 0)
        val joined = Gson().fromJson("""{"status":200,"data":[{"round_table_details":{"_id":"rt-live"}}]}""", ActionResponse::class.java)
        ViewModelProvider(host)[RtListingViewModel::class.java].rtActionResults.value = StatusResult(StatusResult.Status.SUCCESS, Response.success(joined), "")
        val room = shadowOf(dashboard).nextStartedActivity
        assertEquals(RoundTableActivity::class.java.name, room.component?.className)
        assertEquals("rt-live", room.getStringExtra("R_ID"))
        rowTap(AllRTItemClickEnums.REMIND, RoundTableData(id = "rt-next", rtStatus = 0), 0)
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
    }

    /** The Round tables tab's listing opens Upcoming in that tab, its own RoundTableListFragment (it opened on the home page); back returns to the listing, then leaves. */
    @Test
    fun upcomingOpensOnTheRoundTablesTab() {
        homeWith(ContentSection.RoundTableResponse(arrayListOf()).apply { type = "roundtable"; title = "Trending" })
        dashboard.vpgrDashboard.currentItem = DashboardActivity.TAB_ROUND_TABLE
        val tab = dashboard.roundTableFragment.parentFragment as RoundTableListFragment
        dashboard.roundTableFragment.binding!!.layoutStickyHome.firstTab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("upcoming", tab.childFragmentManager.fragments.filterIsInstance<CategoryFragment>().single().arguments?.getString("category"))
        repeat(2) { dashboard.onBackPressedDispatcher.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(RtListingFragment::class.java, tab.childFragmentManager.fragments.single().javaClass)
        assertTrue(dashboard.isFinishing)
    }
}
