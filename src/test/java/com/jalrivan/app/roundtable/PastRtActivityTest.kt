package com.jalrivan.app.roundtable

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import app.model4.EventTime
import app.model4.RoundTableData
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 71: past round tables: search by name, select all, and hand the chosen ids back. */
@RunWith(RobolectricTestRunner::class)
class PastRtActivityTest {
    @Test
    fun searchSelectAllAndContinue() {
        val time = EventTime("2026-11-02T10:00:00.000Z", "2026-11-02T11:00:00.000Z")
        val past = arrayListOf(RoundTableData(id = "rt1", name = "Budget talk", time = time), RoundTableData(id = "rt2", name = "Art hour", time = time))
        val bundle = Bundle().apply { putSerializable("databottom", past) }
        val intent = Intent().putExtra("BUNDLE", bundle).putExtra("past_rts_arr", "[]")
        val activity = Robolectric.buildActivity(PastRtActivity::class.java, intent).setup().get()
        assertEquals(2, activity.adapter!!.itemCount)
        // Each row takes its own height: both rows are laid out on the screen.
        assertEquals(2, activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.past_rt_recycler).childCount)

        activity.findViewById<EditText>(R.id.searchName).setText("budget")
        assertEquals(1, activity.adapter!!.itemCount)
        val all = activity.findViewById<CheckBox>(R.id.checkBoxMain)
        all.performClick()
        activity.findViewById<android.view.View>(R.id.btn_continue).performClick()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val ids = shadow.resultIntent.getBundleExtra("BUNDLE")!!.getSerializable("past_rt_ids") as ArrayList<*>
        assertEquals(listOf("rt1"), ids)
    }
}
