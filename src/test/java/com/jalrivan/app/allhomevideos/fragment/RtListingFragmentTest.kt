/*
 * Robolectric tests for the round-table listing. Most attach RtListingFragment to a bare
 * AppCompatActivity with commitNow. They then set values on its view model's LiveData and idle the
 * main looper so the fragment's observers have updated the binding or PrefsHelper before the
 * asserts. The last two tests need no fragment: one binds the two list adapters directly, and one
 * calls AppUtils.formatViews.
 */
package com.jalrivan.app.allhomevideos.fragment

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.category.PromoRtResponse
import app.category.RoundTableData
import com.jalrivan.app.allhomevideos.adapter.RoundTableAdapter
import com.jalrivan.app.allhomevideos.adapter.RtCategoryAdapter
import com.jalrivan.app.utils.StatusResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Job 64: round-table home: the promo reply fills the carousel and its page indicator. */
@RunWith(RobolectricTestRunner::class)
class RtListingFragmentTest {

    @Test
    fun promoReplyFillsTheCarousel() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RtListingFragment()
        // commitNow attaches the fragment synchronously into the activity's content frame, so its
        // binding and view model exist for the lines below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val promos = arrayListOf(RoundTableData(id = "p1", name = "Promo one"), RoundTableData(id = "p2", name = "Promo two"))
        // A promo reply is delivered the way the view model's fetch would deliver it, as a
        // successful StatusResult.
        fragment.rtListingViewModel.mutableActionResult.value =
            StatusResult(StatusResult.Status.SUCCESS, Response.success(PromoRtResponse(promos)), "")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, fragment.binding!!.rvCarousal.adapter!!.itemCount)
        // The page indicator gets one child per promo: two promos give two children.
        assertEquals(2, fragment.binding!!.linlayPager.childCount)
    }

    /** Job 64: a second promo reply (the listing loads again) replaces the carousel's items, which then lays out. */
    @Test
    fun secondPromoReplyReplacesTheCarousel() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RtListingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val promos = arrayListOf(RoundTableData(id = "p1", name = "Promo one"), RoundTableData(id = "p2", name = "Promo two"))
        repeat(2) {
            fragment.rtListingViewModel.mutableActionResult.value =
                StatusResult(StatusResult.Status.SUCCESS, Response.success(PromoRtResponse(ArrayList(promos))), "")
            shadowOf(Looper.getMainLooper()).idle()
        }
        val carousel = fragment.binding!!.rvCarousal
        // The carousel is measured at an exact 540x300 and laid out, and then moved to page 1. Its
        // pages therefore lay out after the second reply.
        carousel.measure(android.view.View.MeasureSpec.makeMeasureSpec(540, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY))
        carousel.layout(0, 0, 540, 300)
        carousel.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        // A count of 2, not 4, shows that the second reply replaced the items instead of appending
        // them.
        assertEquals(2, carousel.adapter!!.itemCount)
    }

    /** Job 64: the listing's categories (category-order's "category") reach the host, which keeps them for the category sheet and the create screens. */
    @Test
    fun categoriesReachTheHost() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RtListingFragment()
        // The listener is a RoundTableListFragment that is never added to any manager. The test
        // expects it to store the categories even so.
        fragment.actionListener = RoundTableListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        fragment.rtListingViewModel.categoryLiveData.value = arrayListOf("Agriculture", "Music")
        shadowOf(Looper.getMainLooper()).idle()

        // The categories are kept as a JSON array string under "RT_CATEGORIES".
        assertEquals("[\"Agriculture\",\"Music\"]", com.jalrivan.app.utils.PrefsHelper.getString("RT_CATEGORIES"))
    }

    /** Job 64: a row that showed an upcoming round table and is bound again to a live one shows it as live (home and category lists). */
    @Test
    fun recycledUpcomingRowShowsTheLiveItemAsLive() {
        val parent = android.widget.FrameLayout(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val items = arrayListOf(RoundTableData(id = "u1", name = "Later", rtStatus = 0), RoundTableData(id = "l1", name = "Now", rtStatus = 1))

        val home = RoundTableAdapter("Music", {}, { _, _ -> }).apply { this.items.addAll(items) }
        val row = home.onCreateViewHolder(parent, 0)
        // Binding one holder first to position 0 (rtStatus 0) and then to position 1 (rtStatus 1)
        // reproduces a recycled row. The second bind must show "Live".
        home.onBindViewHolder(row, 0); home.onBindViewHolder(row, 1)
        assertEquals("Live", row.itemBinding.live.text.toString())

        val category = RtCategoryAdapter(items, null, { _, _, _ -> }, false)
        // The holder is cast to reach CategoryViewHolder's binding.
        val card = category.onCreateViewHolder(parent, 0) as RtCategoryAdapter.CategoryViewHolder
        category.onBindViewHolder(card, 0); category.onBindViewHolder(card, 1)
        assertEquals("Live", card.binding.liveText.text.toString())
    }

    /** Job 64: a round table's view count under a thousand is shown whole, not as "0K". */
    @Test
    fun viewsUnderAThousandAreShownWhole() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // 450 is shown unchanged. 1500 becomes "1K views", so the hundreds are dropped, not
        // rounded up to 2K.
        assertEquals("450 views", com.jalrivan.app.utils.AppUtils.formatViews(context, 450))
        assertEquals("1K views", com.jalrivan.app.utils.AppUtils.formatViews(context, 1500))
    }
}
