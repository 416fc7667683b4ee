package com.jalrivan.app.roundtable

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.category.RoundTableData
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.RoundtableAdapter
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 70: my round tables by role: "Watch" on a finished round table's row plays its recording. */
@RunWith(RobolectricTestRunner::class)
class RoundTableMineWatchTest {
    @Test
    fun watchOnAFinishedRoundTablePlaysItsRecording() {
        PrefsHelper.putObject("KEY_USER_MODEL", Gson().fromJson("""{"_id":"9","username":"ann"}""", UserAccount::class.java))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RoundTableMineFragment().apply { arguments = Bundle().apply { putString("userId", "42") } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvOwner)
        val adapter = list.adapter as RoundtableAdapter
        adapter.addItems(listOf(RoundTableData(id = "rt1", name = "Mine", rtStatus = 2)), 0)
        shadowOf(Looper.getMainLooper()).idle()

        val row = adapter.createViewHolder(list, 1) as RoundtableAdapter.RoundtableViewHolder
        adapter.bindViewHolder(row, 0)
        row.binding.btnWatch.performClick()

        val next = shadowOf(host).nextStartedActivity
        assertEquals(PlayRTRecordings::class.java.name, next.component?.className)
        assertEquals("rt1", next.getStringExtra("R_ID"))
    }
}
