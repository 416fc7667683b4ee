/*
 * Robolectric test of two creation steps, schedule and then nature, checking the JSON each one
 * passes on in the jobjsend extra. The shared AppState draft is seeded with a type and a name
 * first. The name then turns up in what the nature step sends to CreateEventActivity, even though
 * the schedule screen was opened with an empty jobjsend.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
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
import java.text.SimpleDateFormat
import java.util.Locale

/** Job 76: create: schedule (start in 30 minutes, 0:30 by default), then the nature step sets visibility. */
@RunWith(RobolectricTestRunner::class)
class SelectScheduleRTActivityTest {
    @Test
    fun scheduleThenVisibilityGoToTheCreateStep() {
        AppState.roundtableJson = JSONObject().put("r_type", "video_streaming").put("name", "Town hall")
        val schedule = Robolectric.buildActivity(SelectScheduleRTActivity::class.java, Intent().putExtra("jobjsend", "{}")).setup().get()
        schedule.findViewById<View>(R.id.button).performClick()

        val toNature = shadowOf(schedule).nextStartedActivity
        assertEquals(NatureRTActivity::class.java.name, toNature.component!!.className)
        val draft = JSONObject(toNature.getStringExtra("jobjsend")!!)
        assertEquals("0:30", draft.getString("duration"))
        // The pattern ends with a space and a numeric zone offset such as +0000, the form both
        // times are parsed in.
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.ENGLISH)
        // The two parsed times are subtracted in milliseconds and divided by 60000; with the
        // defaults, 1,800,000 ms gives 30 minutes.
        val minutes = (fmt.parse(draft.getString("end_time"))!!.time - fmt.parse(draft.getString("start_time"))!!.time) / 60000
        assertEquals(30L, minutes)

        val nature = Robolectric.buildActivity(NatureRTActivity::class.java, toNature).setup().get()
        // Public is checked by default; clicking the private row unchecks it.
        assertTrue(nature.findViewById<RadioButton>(R.id.rbPublic).isChecked)
        nature.findViewById<View>(R.id.contraintPrivate).performClick()
        assertFalse(nature.findViewById<RadioButton>(R.id.rbPublic).isChecked)
        nature.findViewById<View>(R.id.button).performClick()
        val toCreate = shadowOf(nature).nextStartedActivity
        assertEquals(CreateEventActivity::class.java.name, toCreate.component!!.className)
        val sent = JSONObject(toCreate.getStringExtra("jobjsend")!!)
        assertEquals("private", sent.getString("visibility"))
        // anonymous is sent as false even though the test never touches it.
        assertEquals(false, sent.getBoolean("anonymous"))
        assertEquals("Town hall", sent.getString("name"))
    }
}
