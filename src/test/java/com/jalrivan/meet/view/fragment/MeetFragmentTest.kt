package com.jalrivan.meet.view.fragment

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.meet.view.dialog.MeetingInfoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 105: the Meetup tab's menu (New meeting / Join / Schedule / Calendar); Join opens the join dialog. */
@RunWith(RobolectricTestRunner::class)
class MeetFragmentTest {
    @Test
    fun meetupTabShowsTheMenuAndJoinOpensTheJoinDialog() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","name":"Asha","new_user":false}""").commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
            .putExtra(DashboardActivity.EXTRA_TAB_INDEX, DashboardActivity.TAB_MEETUP)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = dashboard.meetFragment.requireView().findViewById<RecyclerView>(R.id.meetings_menu)
        menu.measure(0, 0); menu.layout(0, 0, 1080, 1920)
        assertEquals(4, menu.adapter!!.itemCount)

        menu.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is MeetingInfoDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
