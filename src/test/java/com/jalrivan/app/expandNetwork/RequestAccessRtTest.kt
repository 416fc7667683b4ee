/*
 * Runs the search screen's whole request-access path against canned HTTP replies from
 * OffLineCalls, which also records the requests sent. The replies lambda answers the round-table
 * search with one private round table and the seek-invitation call with a success message, and
 * gives null for any other path. The test selects the third tab, types a term, waits for the list
 * to fill, taps the row's action, then checks the request's bearer token, its form body and the
 * dialog text.
 */
package com.jalrivan.app.expandNetwork

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.utils.PrefsHelper
import okhttp3.FormBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 73: request access to a private round table found by the search: the row's "Request access"
 * sends round-table/seek-invitation/ with the round table's id, and the server's message shows.
 */
@RunWith(RobolectricTestRunner::class)
class RequestAccessRtTest {

    /**
     * OffLineCalls is installed before and removed after the test, so its interception does not
     * carry over into other test classes.
     */
    @Before fun offLine() = OffLineCalls.install()
    @After fun online() = OffLineCalls.uninstall()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The Sent shadow is applied here as in each test that reads OffLineCalls.sent.
     */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun requestAccessSendsSeekInvitationAndShowsTheServersMessage() {
        PrefsHelper.putString("ACCESS_TOKEN", "acc-tok")
        // Paths are matched on the encoded path alone, so query parameters on the search call do
        // not affect which reply is chosen.
        OffLineCalls.replies = {
            when (it.url.encodedPath) {
                "/round-table/v2/search-roundtable" ->
                    """{"status":200,"message":"","data":[{"_id":"rt-9","name":"Closed circle","rt_status":0,"open_to_all":"private"}]}"""
                "/round-table/seek-invitation/" -> """{"status":200,"message":"Your request has been sent"}"""
                else -> null
            }
        }
        SearchExpandNetworkActivity.searchQueryStore.value = "" // the store outlives the activity
        val activity = Robolectric.buildActivity(SearchExpandNetworkActivity::class.java).setup().get()
        // Tab index 2 is the round-table tab, the one a roundtable deep link selects.
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        idle()
        activity.findViewById<EditText>(R.id.txt_search).setText("closed")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_rt_search)
        // the search runs on an IO thread; its reply comes back through the main looper
        for (i in 0 until 500) { idle(); if (list.adapter!!.itemCount > 0) break; Thread.sleep(10) }
        // Measure specs of 0 are unspecified, so the list sizes to its content, and the layout
        // call gives it bounds so view holders exist.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val action = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.rt_search_action)
        assertEquals(activity.getString(R.string.request_access), action.text)

        action.performClick()
        idle()
        val request = OffLineCalls.sent.single { it.url.encodedPath == "/round-table/seek-invitation/" }
        assertEquals("Bearer acc-tok", request.header("Authorization"))
        // The body must be a form whose first field is named data and holds a JSON string; the
        // cast fails if the request was sent as JSON or multipart.
        val data = JSONObject((request.body as FormBody).let { assertEquals("data", it.name(0)); it.value(0) })
        assertEquals("rt-9", data.getString("roundtable_id"))
        assertEquals("SEEK-INVITATION", data.getString("type"))
        // The dialog must show the message the server returned, not a fixed string.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(true, dialog.isShowing)
        assertEquals("Your request has been sent", dialog.findViewById<TextView>(R.id.txt_reponse_msg)!!.text.toString())
    }
}
