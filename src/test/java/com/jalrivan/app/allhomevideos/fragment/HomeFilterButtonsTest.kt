/*
 * Robolectric test of the home page's filter row on DashboardActivity. It stores a signed-in user,
 * starts the dashboard and clicks each filter in turn. SnipIt and Scroll are checked through the
 * next started intent's "name_k3" extra. Round Table is checked through the single child fragment
 * of the RoundTableListFragment host.
 */
package com.jalrivan.app.allhomevideos.fragment

import android.os.Looper
import com.jalrivan.app.ButterKnifeClicks
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.utils.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 64: round-table home: the filter row's SnipIt and Scroll open those scrolls; Round Table shows the round-table listing in the home's place. */
@RunWith(RobolectricTestRunner::class)
class HomeFilterButtonsTest {

    @Before fun offLine() { OffLineCalls.install(); ButterKnifeClicks.enable() }
    @After fun online() = OffLineCalls.uninstall()

    @Test
    fun filterButtonsOpenTheirContent() {
        // commit() writes synchronously, so the user is stored before the dashboard is created.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val filters = dashboard.allIxdeDexFragment.fragmentAllIxdeDexBinding.includedLayout

        filters.rbSnipIt.performClick()
        // nextStartedActivity removes the intent it returns, so the call below reads the intent
        // started by rbScroll.
        val snipIts = shadowOf(dashboard).nextStartedActivity
        assertEquals(ScrollsActivity::class.java.name, snipIts.component?.className)
        assertEquals("SNIPPETS", snipIts.getStringExtra("name_k3"))

        filters.rbScroll.performClick()
        assertEquals("SCROLL", shadowOf(dashboard).nextStartedActivity.getStringExtra("name_k3"))

        filters.rbRoundTable.performClick()
        // Idle so the fragment transaction started by the click runs before the host's children
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = dashboard.allIxdeDexFragment.parentListener as RoundTableListFragment
        // single() also fails if the host holds more or fewer than one child fragment.
        assertEquals(RtListingFragment::class.java, host.childFragmentManager.fragments.single().javaClass)
        // After Round Table is tapped, the row's checked button is expected to be rbALl.
        assertTrue(filters.rbALl.isChecked)
    }
}
