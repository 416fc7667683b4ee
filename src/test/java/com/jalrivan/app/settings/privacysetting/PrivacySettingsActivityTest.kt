package com.jalrivan.app.settings.privacysetting

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 156: privacy settings: the ticked fields are the ones sent on update. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsActivityTest {
    @Test
    fun updateSendsTheTickedFields() {
        val activity = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        activity.binding.dobCheckBox.isChecked = true
        activity.binding.bioCheckBox.isChecked = true

        activity.binding.updateButton.performClick()

        assertEquals(listOf("dob", "bio"), activity.selectedSettings)
    }
}
