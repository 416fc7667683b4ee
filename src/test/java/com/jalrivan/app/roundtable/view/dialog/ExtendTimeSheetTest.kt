/*
 * Tests both sheets on one bare AppCompatActivity host, with no room around them. The extend
 * sheet's dropdown must list six zero-padded values, "05" to "30" in steps of 5. Clicking extend
 * with nothing chosen must not call back. With "15" typed, the callback must get the Int 15 and
 * the sheet must be dismissed. The end sheet must show the title and description it was built
 * with, call back with ExitType.END even on "No", and dismiss. A second test checks that
 * recreating the host drops the extend sheet.
 */
package com.jalrivan.app.roundtable.view.dialog

import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.social.ExitType
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 89: extend / end a round table: the extend sheet hands back the minutes picked; the end sheet asks first. */
@RunWith(RobolectricTestRunner::class)
class ExtendTimeSheetTest {
    @Test
    fun extendHandsBackTheMinutesAndEndAsksFirst() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var extended: Int? = null
        val extend = ExtendTimeSheet { extended = it }
        extend.show(host.supportFragmentManager, "extend")
        shadowOf(Looper.getMainLooper()).idle()
        val time = extend.requireView().findViewById<AutoCompleteTextView>(R.id.time)
        // Reads the adapter's items in order, so both their order and their count are checked.
        assertEquals(listOf("05", "10", "15", "20", "25", "30"), (0 until time.adapter.count).map { time.adapter.getItem(it) })
        extend.requireView().findViewById<TextView>(R.id.extend).performClick()
        assertNull(extended)                       // nothing picked: the sheet stays
        // The field holds the text "15", while the callback receives the Int 15.
        time.setText("15")
        extend.requireView().findViewById<TextView>(R.id.extend).performClick()
        // Dismissal is a fragment transaction, so the looper is idled before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(15, extended)
        assertFalse(extend.isAdded)

        var answer: Pair<ExitType, Int>? = null
        val end = ConfirmationSheet(ExitType.END, "End round table?", "Everyone will leave", { type, result -> answer = type to result })
        end.show(host.supportFragmentManager, "end")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("End round table?", end.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Everyone will leave", end.requireView().findViewById<TextView>(R.id.description).text.toString())
        // "No" still reaches the callback; only its first value, the ExitType, is checked.
        end.requireView().findViewById<TextView>(R.id.no).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ExitType.END, answer!!.first)
        assertFalse(end.isAdded)
    }

    /** Job 89: turning the phone while the extend sheet is shown recreates the screen; the sheet, whose callback is gone, closes. */
    @Test
    fun sheetClosesWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        ExtendTimeSheet {}.show(controller.get().supportFragmentManager, "extend")
        shadowOf(Looper.getMainLooper()).idle()
        // The host is destroyed and rebuilt, so the sheet is restored without the lambda it was
        // given.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("extend"))
    }
}
