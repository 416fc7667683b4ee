/*
 * Builds DescriptionRTActivity with the draft in "jobjsend" and the existing round table in
 * "jsoneditobj". It checks that the field is prefilled from that round table's "bio" and that the
 * counter counts down from 250. It also checks that the result intent returns the draft with
 * "description" added and the other keys kept.
 */
package com.jalrivan.app.roundtable

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.jalrivan.app.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.content.Intent

/** Job 80: edit description: prefilled from the round table, counts down from 250, returns it in "jobjsend". */
@RunWith(RobolectricTestRunner::class)
class DescriptionRTActivityTest {
    @Test
    fun editedDescriptionGoesBackToTheCaller() {
        val intent = Intent().putExtra("jobjsend", "{\"name\":\"Town hall\"}").putExtra("jsoneditobj", "{\"bio\":\"Old text\"}")
        val activity = Robolectric.buildActivity(DescriptionRTActivity::class.java, intent).setup().get()
        val des = activity.findViewById<EditText>(R.id.des)
        assertEquals("Old text", des.text.toString())

        des.setText("A talk on budgets")
        // "A talk on budgets" is 17 characters, so the counter shows 250 − 17 = 233.
        assertEquals("233", activity.findViewById<TextView>(R.id.limitdesciption).text.toString())
        activity.findViewById<android.view.View>(R.id.button).performClick()

        val shadow = shadowOf(activity)
        // Pressing the button sets RESULT_OK and the result intent that carries the edited draft.
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val back = JSONObject(shadow.resultIntent.getStringExtra("jobjsend")!!)
        assertEquals("A talk on budgets", back.getString("description"))
        // The draft's "name" survives the edit alongside the new description.
        assertEquals("Town hall", back.getString("name"))
    }
}
