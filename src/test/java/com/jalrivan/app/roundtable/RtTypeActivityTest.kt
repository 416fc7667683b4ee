/*
 * Robolectric test for the type step of round-table creation: video is checked by default, and
 * clicking the audio row swaps which radio button is checked. The button then starts
 * AddNewTitleRTActivity with the draft as JSON in its typename extra. The title screen is built
 * from that same intent, to check that it reads back the type the previous step wrote.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.RadioButton
import app.core.AppState
import com.jalrivan.app.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 75: create a round table: choose type (video by default, audio, recording-based) and go on to the title step. */
@RunWith(RobolectricTestRunner::class)
class RtTypeActivityTest {
    @Test
    fun choosingAudioCarriesTheTypeToTheTitleStep() {
        // The shared draft is replaced first, so no type left over from another test can carry in.
        AppState.roundtableJson = JSONObject()
        val activity = Robolectric.buildActivity(RtTypeActivity::class.java).setup().get()
        assertTrue(activity.findViewById<RadioButton>(R.id.rbvideo).isChecked)

        activity.findViewById<View>(R.id.constraint_Audio).performClick()
        assertTrue(activity.findViewById<RadioButton>(R.id.rbaudio).isChecked)
        assertFalse(activity.findViewById<RadioButton>(R.id.rbvideo).isChecked)
        activity.findViewById<View>(R.id.button).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AddNewTitleRTActivity::class.java.name, next.component!!.className)
        // The typename extra is a JSON string; choosing audio puts "Audio_streaming" under its
        // r_type key.
        assertEquals("Audio_streaming", JSONObject(next.getStringExtra("typename")!!).getString("r_type"))
        // The title step reads the same draft the type step wrote.
        val title = Robolectric.buildActivity(AddNewTitleRTActivity::class.java, next).setup().get()
        assertEquals("Audio_streaming", title.rType)
    }
}
