/*
 * Covers SettingMutedWordActivityNew. A muted-words reply is fed through ApiResponseRunnable and
 * filtered into cyvaNor and the list adapter. The add button opens a BottomSheetDialog whose radio
 * buttons set muteDuration. onItemClick records the tapped word as selectedWord. The user model
 * and ACCESS_TOKEN are stored before launch.
 */
package com.jalrivan.app.settings.mutedword

import android.os.Looper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.activities.ApiResponseRunnable
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 157: muted words: the server's list fills the screen (active words only), the add button opens the input sheet and its options set how long, a tap picks the word to delete. */
@RunWith(RobolectricTestRunner::class)
class SettingMutedWordActivityNewTest {
    @Test
    fun listsActiveWordsAndOpensTheAddSheet() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", "{\"_id\":\"u1\",\"username\":\"asha\"}").putString("ACCESS_TOKEN", "token-1").commit()
        val activity = Robolectric.buildActivity(SettingMutedWordActivityNew::class.java).setup().get()

        // Two words: w1 with status 0 and w2 with status 1. Only the status 0 word is kept, so
        // cyvaNor holds just "spoiler".
        val reply = "{\"data\":{\"details_og\":{\"muted_words\":[" +
            "{\"_id\":\"w1\",\"word\":\"spoiler\",\"status\":0},{\"_id\":\"w2\",\"word\":\"old\",\"status\":1}]}}}"
        ApiResponseRunnable(200, reply, activity).run()
        assertEquals(listOf("spoiler"), activity.cyvaNor.map { it.word })
        // The adapter shows the same filtered list, so it has one row.
        assertEquals(1, activity.binding.wordList.adapter!!.itemCount)

        activity.binding.addButton.performClick()
        // The sheet is shown through the main looper, so the looper is idled before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<android.widget.RadioButton>(R.id.rdo_24hr).performClick()
        assertEquals("24hours", activity.muteDuration)

        // Index 0 of the filtered list is "spoiler".
        activity.onItemClick(0)
        assertEquals("spoiler", activity.selectedWord)
    }
}
