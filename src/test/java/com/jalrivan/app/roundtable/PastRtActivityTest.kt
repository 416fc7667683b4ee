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

    /** Job 71: only the round tables chosen before (rt10) come back ticked; not rt1, whose id is part of rt10's. */
    @Test
    fun onlyTheChosenRoundTablesComeBackTicked() {
        val time = EventTime("2026-11-02T10:00:00.000Z", "2026-11-02T11:00:00.000Z")
        val past = arrayListOf(RoundTableData(id = "rt1", name = "Budget talk", time = time), RoundTableData(id = "rt10", name = "Art hour", time = time))
        val intent = Intent().putExtra("BUNDLE", Bundle().apply { putSerializable("databottom", past) }).putExtra("past_rts_arr", "[\"rt10\"]")
        val activity = Robolectric.buildActivity(PastRtActivity::class.java, intent).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.past_rt_recycler)
        fun box(row: Int) = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<CheckBox>(R.id.checkBox1)
        assertEquals(listOf(false, true), listOf(box(0).isChecked, box(1).isChecked))

        // The user unticks rt10, then searches "t": both rows match and are drawn again, neither ticked.
        box(1).performClick()
        activity.findViewById<EditText>(R.id.searchName).setText("t")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf(false, false), listOf(box(0).isChecked, box(1).isChecked))
    }
}
