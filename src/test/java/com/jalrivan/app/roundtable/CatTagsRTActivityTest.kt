package com.jalrivan.app.roundtable

import android.content.Intent
import android.view.inputmethod.EditorInfo
import app.core.AppState
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 79: create: category (from the saved list, shown as the screen opens) and tags (chips), sent on to the attachments step. */
@RunWith(RobolectricTestRunner::class)
class CatTagsRTActivityTest {
    @Test
    fun categoryAndTagsGoToTheNextStep() {
        AppState.roundtableJson = JSONObject()
        PrefsHelper.putString("RT_CATEGORIES", "[\"Tech\",\"Art\"]")
        val intent = Intent().putExtra("jobjsend", "{\"name\":\"Town hall\"}")
        val activity = Robolectric.buildActivity(CatTagsRTActivity::class.java, intent).setup().get()
        val b = activity.binding
        assertFalse(b.nextButton.isEnabled)
        // The category field opens its list of the saved categories with the screen.
        assertTrue(b.categoryInput.isPopupShowing)

        b.tagInput.setText("  kotlin ")
        b.tagInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("", b.tagInput.text.toString())
        // Picking "Art" in the category dropdown: the field shows it and the item listener is told.
        b.categoryInput.setText(b.categoryInput.adapter.getItem(1).toString())
        b.categoryInput.onItemClickListener.onItemClick(null, null, 1, 1L)
        assertTrue(b.nextButton.isEnabled)
        b.nextButton.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PicDocAttachRtActivity::class.java.name, next.component!!.className)
        val sent = JSONObject(next.getStringExtra("jobjsend")!!)
        assertEquals("Town hall", sent.getString("name"))
        assertEquals("Art", sent.getJSONArray("category").getString(0))
        assertEquals("kotlin", sent.getJSONArray("tags").getString(0))
    }
}
