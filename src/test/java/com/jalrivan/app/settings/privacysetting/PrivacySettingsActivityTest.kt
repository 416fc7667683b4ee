/*
 * Checks PrivacySettingsActivity in both directions. Ticked checkboxes become the field names
 * collected in selectedSettings on update. A fetched list of field names ticks the matching
 * checkboxes, unticks the rest and hides the loader. The fetch reply is delivered by passing
 * ResponseRunnable to runOnUiThread.
 */
package com.jalrivan.app.settings.privacysetting

import android.view.View
import dispatch.ResponseRunnable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 156: privacy settings: the fetched ones set the switches, and the ticked fields are the ones sent on update. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsActivityTest {
    @Test
    fun updateSendsTheTickedFields() {
        val activity = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        activity.binding.dobCheckBox.isChecked = true
        activity.binding.bioCheckBox.isChecked = true

        activity.binding.updateButton.performClick()

        // The expected list puts dob before bio.
        assertEquals(listOf("dob", "bio"), activity.selectedSettings)
    }

    @Test
    fun fetchedSettingsSetTheSwitches() {
        val activity = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        // Ticking dob first shows that a name missing from the reply is unticked, not left as it
        // was.
        activity.binding.dobCheckBox.isChecked = true

        // On the main thread, runOnUiThread runs the runnable at once, so the checks that follow
        // see its result.
        activity.runOnUiThread(ResponseRunnable(activity, 200, """{"data":["bio","location_radio"]}""", 1))

        assertEquals(View.GONE, activity.binding.loadingState.loader.visibility)
        // The reply's location_radio name ticks locationCheckBox.
        assertTrue(activity.binding.bioCheckBox.isChecked && activity.binding.locationCheckBox.isChecked)
        assertFalse(activity.binding.dobCheckBox.isChecked)
    }
}
