/*
 * Checks that MuteAccountActivity turns a muted-accounts reply into rows of its RecyclerView, and
 * that a row's unmute button sends a request whose success shows a toast. The list reply comes
 * through ApiResponseRunnable and the unmute reply through MuteAccountCallback, both called
 * directly instead of over the network.
 */
package com.jalrivan.app.settings.MutedAccount

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.activities.ApiResponseRunnable
import app.model3.MuteAccountCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 158: muted accounts: the server's list is shown and a row's unmute button unmutes that account. */
@RunWith(RobolectricTestRunner::class)
class MuteAccountActivityTest {
    @Test
    fun listsMutedAccountsAndUnmutesOne() {
        val activity = Robolectric.buildActivity(MuteAccountActivity::class.java).setup().get()
        // Running the runnable on the test thread fills the list at once.
        ApiResponseRunnable(activity, 200, "{\"data\":[{\"users\":[{\"name\":\"Ravi Kumar\",\"username\":\"ravi\"}]}]}", 2).run()
        val list = activity.recyclerView
        // Without an explicit measure and layout the RecyclerView creates no child rows, and
        // getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("Ravi Kumar", row.findViewById<TextView>(R.id.lbl_name).text.toString())
        assertEquals("ravi", row.findViewById<TextView>(R.id.lbl_handle).text.toString())

        row.findViewById<View>(R.id.btn_unmute).performClick()
        // The loader shows as soon as the click sends the unmute request.
        assertEquals(View.VISIBLE, activity.loadingIndicator!!.visibility)
        MuteAccountCallback(activity, "ravi").onResult(200, "{}")
        shadowOf(Looper.getMainLooper()).idle()
        // The expected toast is the unmute_at string, a space, then the handle.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.unmute_at) + " ravi"))
    }
}
