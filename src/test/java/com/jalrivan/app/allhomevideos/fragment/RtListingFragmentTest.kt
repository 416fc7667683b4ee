package com.jalrivan.app.allhomevideos.fragment

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.category.PromoRtResponse
import app.category.RoundTableData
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
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val promos = arrayListOf(RoundTableData(id = "p1", name = "Promo one"), RoundTableData(id = "p2", name = "Promo two"))
        fragment.rtListingViewModel.mutableActionResult.value =
            StatusResult(StatusResult.Status.SUCCESS, Response.success(PromoRtResponse(promos)), "")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, fragment.binding!!.rvCarousal.adapter!!.itemCount)
        assertEquals(2, fragment.binding!!.linlayPager.childCount)
    }

    /** Job 64: the listing's categories (category-order's "category") reach the host, which keeps them for the category sheet and the create screens. */
    @Test
    fun categoriesReachTheHost() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RtListingFragment()
        fragment.actionListener = RoundTableListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        fragment.rtListingViewModel.categoryLiveData.value = arrayListOf("Agriculture", "Music")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("[\"Agriculture\",\"Music\"]", com.jalrivan.app.utils.PrefsHelper.getString("RT_CATEGORIES"))
    }
}
