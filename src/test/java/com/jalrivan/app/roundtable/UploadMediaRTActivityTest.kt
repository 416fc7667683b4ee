package com.jalrivan.app.roundtable

import android.content.Intent
import android.view.View
import com.jalrivan.app.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 81: create: the uploads step (logos, intro/outro) opens on the draft and continues with it to the setup step. */
@RunWith(RobolectricTestRunner::class)
class UploadMediaRTActivityTest {
    @Test
    fun continueCarriesTheDraftOn() {
        val draft = JSONObject().put("roundtable_id", "rt9").put("name", "Budget talk")
        val activity = Robolectric.buildActivity(UploadMediaRTActivity::class.java, Intent().putExtra("jobjsend", draft.toString())).setup().get()
        // Each logo slot and video slot is its own view with its own controls.
        val logo1 = activity.findViewById<View>(R.id.includeLogo1)
        val logo2 = activity.findViewById<View>(R.id.includeLogo2)
        assertEquals(true, logo1.findViewById<View>(R.id.ivDelete) !== logo2.findViewById<View>(R.id.ivDelete))

        activity.findViewById<View>(R.id.btnContinue).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RoundTableSetupActivity::class.java.name, next.component!!.className)
        assertEquals("rt9", next.getStringExtra("roundtable_id"))
        assertEquals("Budget talk", JSONObject(next.getStringExtra("jobjsend1")!!).getString("name"))
    }
}
