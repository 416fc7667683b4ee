/*
 * Drives the dashboard's create button under Robolectric: a user is stored, the dashboard is
 * started, the fab is tapped and one row of the bottom sheet it shows is tapped. The shared helper
 * returns the activity so each test can read which activity Robolectric recorded as started next.
 * The post row must start the composer with a POST message type and take the sheet away, and the
 * third row must start the round-table type screen.
 */
package com.jalrivan.app.dashboard.ui

import com.jalrivan.app.ButterKnifeClicks
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.RtTypeActivity
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 20: the dashboard's create button opens the create sheet, whose rows open the composers. */
@RunWith(RobolectricTestRunner::class)
class AddButtonSheetTest {

    @Before
    fun enableClicks() = ButterKnifeClicks.enable()

    /**
     * Each test stores its own user with new_user false before the activity is built, so the
     * dashboard starts as a signed-in user rather than a guest.
     */
    private fun openSheetAndTap(row: Int): DashboardActivity {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val a = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        a.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = a.supportFragmentManager.findFragmentByTag("AddButtonSheet") as DialogFragment
        val rv = sheet.dialog!!.findViewById<RecyclerView>(R.id.rv_menus)
        // The sheet must hold exactly four rows, so any change to its menu fails both tests here
        // before a row is tapped.
        assertEquals(4, rv.adapter!!.itemCount)
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // calls findViewHolderForAdapterPosition returns null and the !! below throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Idling runs the work the row's click posted, including the start of the next activity
        // and the sheet's dismissal.
        shadowOf(Looper.getMainLooper()).idle()
        return a
    }

    @Test
    fun postRowOpensComposer() {
        val a = openSheetAndTap(0)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(BuzzActivity::class.java.name, next.component!!.className)
        assertEquals("POST", next.getStringExtra("EXTRA_MESSAGE_TYPE"))
        // A sheet that is gone from the fragment manager counts as not added through the null
        // fallback, so both removal and a plain detach pass.
        assertFalse(a.supportFragmentManager.findFragmentByTag("AddButtonSheet")?.isAdded ?: false)
    }

    @Test
    fun roundTableRowOpensTypeScreen() {
        // Index 2, the third of the four rows, is the round-table entry.
        val a = openSheetAndTap(2)
        assertEquals(RtTypeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
