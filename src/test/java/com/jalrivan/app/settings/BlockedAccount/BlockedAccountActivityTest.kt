/*
 * Tests BlockedAccountActivity for its list, an unblock, the empty state and a failed load.
 * Responses reach the activity through ApiResponseRunnable, built with a status code, a body and a
 * trailing 1, and through BlockedAccountCallback.onResult. Before any row is read, the
 * RecyclerView is measured and laid out at a fixed size so that its rows exist as child views. The
 * failure test installs OffLineCalls and polls until the loader hides.
 */
package com.jalrivan.app.settings.BlockedAccount

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.blockedaccount.BlockedAccountCallback
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.activities.ApiResponseRunnable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 159: blocked accounts: the server's list is shown, a row names its account for the unblock request, and a 200 confirms it. */
@RunWith(RobolectricTestRunner::class)
class BlockedAccountActivityTest {
    @Test
    fun listsBlockedAccountsAndUnblocksOne() {
        val activity = Robolectric.buildActivity(BlockedAccountActivity::class.java).setup().get()
        // Accounts are read from the users array of the first element of data.
        ApiResponseRunnable(activity, 200, "{\"data\":[{\"users\":[{\"name\":\"Meera\",\"username\":\"meera\"}]}]}", 1).run()
        val list = activity.recyclerView
        // Without a measure and a layout, the RecyclerView has no child views and getChildAt(0)
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals("meera", list.getChildAt(0).findViewById<TextView>(R.id.lbl_handle).text.toString())
        // The row keys its account by username, which is what the unblock request names.
        assertEquals("meera", activity.accounts[0].accountId)

        list.getChildAt(0).findViewById<View>(R.id.btn_unmute).performClick()
        // The tap starts the unblock request, shown by the loader.
        assertEquals(View.VISIBLE, activity.loadingIndicator!!.visibility)
        // The server's 200 is handed to the callback directly, together with the account being
        // unblocked.
        BlockedAccountCallback(activity, "meera").onResult(200, "{}")
        shadowOf(Looper.getMainLooper()).idle()
        // The toast is the unblock_at string, then a space, then the username.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.unblock_at) + " meera"))

        ApiResponseRunnable(activity, 200, "{\"data\":[{\"users\":[]}]}", 1).run()
        // Reloading with an empty users array shows the no-data label.
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.txtno_data_all).visibility)
    }

    /** Job 159: an account with no display name is listed by its username. */
    @Test
    fun listsAnAccountWithoutAName() {
        val activity = Robolectric.buildActivity(BlockedAccountActivity::class.java).setup().get()
        ApiResponseRunnable(activity, 200, "{\"data\":[{\"users\":[{\"name\":\"\",\"username\":\"ravi\"}]}]}", 1).run()
        val list = activity.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // When the name is empty, the handle still shows the username.
        assertEquals("ravi", list.getChildAt(0).findViewById<TextView>(R.id.lbl_handle).text.toString())
    }

    /** Job 159: a list that can't be loaded (no connection) closes the loader and says so. */
    @Test
    fun failedLoadClosesTheLoaderAndSaysSo() {
        com.jalrivan.app.roundtable.OffLineCalls.install()
        try {
            val activity = Robolectric.buildActivity(BlockedAccountActivity::class.java).setup().get()
            // The failed load finishes off the main thread, so the test waits up to 10 seconds,
            // sleeping 20 ms and then draining the main looper on each pass so that posted
            // callbacks run.
            val deadline = System.currentTimeMillis() + 10_000
            while (activity.loadingIndicator!!.visibility == View.VISIBLE && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // If the loader never hid within the deadline, the test fails here.
            assertEquals(View.GONE, activity.loadingIndicator!!.visibility)
            assertEquals(activity.getString(R.string.difficulty_acccount_api), ShadowToast.getTextOfLatestToast())
        } finally {
            com.jalrivan.app.roundtable.OffLineCalls.uninstall()
        }
    }
}
