package com.jalrivan.app.roundtable

import android.content.Intent
import app.core.AppState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 77: create: title and intro; a streamed round table goes on to its schedule step. */
@RunWith(RobolectricTestRunner::class)
class AddNewTitleRTActivityTest {
    @Test
    fun titleAndIntroGoToTheScheduleStep() {
        AppState.roundtableJson = JSONObject().put("r_type", "video_streaming")
        val activity = Robolectric.buildActivity(AddNewTitleRTActivity::class.java, Intent()).setup().get()
        val b = activity.binding

        b.etTitle.setText("Budget talk")
        b.etDescription.setText("Where the money goes")
        assertEquals("11" + activity.getString(com.jalrivan.app.R.string.slash_one_fifty), b.tvTitleCount.text.toString())
        assertTrue(b.btnCreate.isEnabled)
        b.btnCreate.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SelectScheduleRTActivity::class.java.name, next.component!!.className)
        val sent = JSONObject(next.getStringExtra("jobjsend")!!)
        assertEquals("Budget talk", sent.getString("name"))
        assertEquals("Where the money goes", sent.getString("description"))
        assertEquals("video_streaming", sent.getString("r_type"))
    }

    /** Job 77: a recording-based round table also needs a category (its list opens with the screen): the title alone leaves Create off, picking one turns it on. */
    @Test
    fun recordingBasedNeedsACategoryToCreate() {
        com.jalrivan.app.utils.PrefsHelper.putString("RT_CATEGORIES", "[\"Tech\",\"Art\"]")
        AppState.roundtableJson = JSONObject().put("r_type", "RECORDING_BASED")
        val b = Robolectric.buildActivity(AddNewTitleRTActivity::class.java, Intent()).setup().get().binding

        b.etTitle.setText("Budget talk")
        assertFalse(b.btnCreate.isEnabled)
        // The category field opens its list with the screen.
        assertTrue(b.actvCategory.isPopupShowing)
        // Picking the drop-down's second entry, as the AutoCompleteTextView hands a pick on.
        b.actvCategory.setText(b.actvCategory.adapter.getItem(1).toString(), false)
        b.actvCategory.onItemClickListener.onItemClick(null, null, 1, 1)
        assertTrue(b.btnCreate.isEnabled)
    }
}
