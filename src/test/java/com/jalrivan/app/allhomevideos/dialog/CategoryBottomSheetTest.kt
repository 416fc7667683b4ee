/*
 * Robolectric tests for CategoryBottomSheet. Each test shows the sheet over a bare
 * AppCompatActivity and idles the main looper so the sheet's view exists. The first test drives
 * the category list and the close button, reading results from locals that the constructor's
 * callbacks write. The second recreates the host and expects no fragment left under the sheet's
 * tag.
 */
package com.jalrivan.app.allhomevideos.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 65: filter by category: the sheet lists the categories and hands back the one tapped; close dismisses. */
@RunWith(RobolectricTestRunner::class)
class CategoryBottomSheetTest {
    @Test
    fun tappedCategoryIsHandedBack() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var picked: String? = null
        var dismissed = false
        // The arguments are the category list, a callback that receives the tapped category, and a
        // dismiss callback.
        val sheet = CategoryBottomSheet(arrayListOf("Tech", "Art", "Sports"), { picked = it }, { dismissed = true })
        sheet.show(host.supportFragmentManager, "CategoryBottomSheet")
        // show() commits its transaction asynchronously. Without idling, requireView() below would
        // throw.
        shadowOf(Looper.getMainLooper()).idle()

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.categories)
        // A RecyclerView makes no rows until it is measured and laid out. A 1080x1920 exact box
        // fits all three categories, so childCount is 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(3, list.childCount)
        // Child 1 of a fresh layout is the second category, "Art".
        list.getChildAt(1).performClick()
        assertEquals("Art", picked)

        sheet.requireView().findViewById<View>(R.id.close).performClick()
        // Idle so the dismissal work runs before dismissed is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dismissed)
    }

    /** Job 65: turning the phone while the sheet is shown recreates the screen; the sheet, whose callbacks are gone, closes. */
    @Test
    fun sheetClosesWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // null is passed for the dismiss callback.
        CategoryBottomSheet(arrayListOf("Tech"), {}, null).show(controller.get().supportFragmentManager, "CategoryBottomSheet")
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("CategoryBottomSheet"))
    }
}
