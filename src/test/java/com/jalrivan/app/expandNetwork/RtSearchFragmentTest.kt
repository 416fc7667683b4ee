/*
 * Tests the round-table search tab by driving its fragment directly instead of the network.
 * Results are pushed into the view model's result as a SUCCESS StatusResult, and request-access
 * replies come through a hand-built Retrofit Call whose enqueue answers at once on the calling
 * thread. openRtTab resets the shared query, starts the search activity and selects the third tab,
 * returning its single RtSearchFragment. The tests check the listed rows, the empty-state view,
 * the loading state after typing, and the toast after a refused request, including that a reply
 * arriving after the fragment's removal shows nothing.
 */
package com.jalrivan.app.expandNetwork

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.category.RoundTableData
import app.category.RoundTablesResponse
import com.jalrivan.app.R
import com.jalrivan.app.utils.StatusResult
import conference.StatusResponse
import okhttp3.Request
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Jobs 72 (search round tables) and 73 (request access to a private round table) in the search screen's RoundTable(s) tab. */
@RunWith(RobolectricTestRunner::class)
class RtSearchFragmentTest {

    /**
     * The single() call fails if the tab switch left no round-table fragment or more than one.
     */
    private fun openRtTab(): RtSearchFragment {
        SearchExpandNetworkActivity.searchQueryStore.value = "" // the store outlives the activity
        val activity = Robolectric.buildActivity(SearchExpandNetworkActivity::class.java).setup().get()
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<RtSearchFragment>().single()
    }

    /**
     * Searches the view tree depth first and returns the first EditText it meets, so the test
     * needs no id for the search field; it gives null when there is none, which the caller's !!
     * turns into a failure.
     */
    private fun searchField(v: View): android.widget.EditText? = v as? android.widget.EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { searchField(g.getChildAt(it)) } }

    /**
     * The round tables are wrapped in a RoundTablesResponse with an empty message and status 200,
     * and idling lets the fragment's observer redraw the list and the empty-state view.
     */
    private fun results(fragment: RtSearchFragment, vararg rts: RoundTableData) {
        fragment.viewModel.result.value = StatusResult(StatusResult.Status.SUCCESS,
            Response.success(RoundTablesResponse(arrayListOf(*rts), "", 200)), "")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A reply handed to the fragment's callback as Retrofit would. */
    private fun reply(body: StatusResponse) = object : Call<StatusResponse> {
        // enqueue calls the callback synchronously, so sendInvitation's handler has run by the
        // time it returns; clone hands back the same object and request names a placeholder URL,
        // since nothing is ever sent.
        override fun enqueue(callback: Callback<StatusResponse>) = callback.onResponse(this, Response.success(body))
        override fun execute() = Response.success(body)
        override fun isExecuted() = true
        override fun cancel() {}
        override fun isCanceled() = false
        override fun clone() = this
        override fun request() = Request.Builder().url("https://x.example/").build()
        override fun timeout() = Timeout.NONE
    }

    @Test
    fun searchResultsAreListedAndAnEmptyQueryClearsThem() {
        val fragment = openRtTab()
        // rtStatus 1 with no openToAll gives an ordinary listed row, used here only to check the
        // title and the hidden empty-state view.
        results(fragment, RoundTableData(id = "rt1", name = "Chess night", rtStatus = 1))
        val list = fragment.rtSearchFragmentBinding.recyclerRtSearch
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, fragment.rtSearchFragmentBinding.noResult.visibility)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Chess night", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.rt_search_title).text)

        // Setting the shared store, as clearing the search box would, must empty the adapter and
        // bring back the no-result view.
        SearchExpandNetworkActivity.searchQueryStore.value = ""
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, fragment.rtSearchFragmentBinding.noResult.visibility)

        // No idle is needed before the checks below: setText fires the field's watcher at once,
        // and the status and progress bar are expected to change within that call.
        searchField(fragment.requireActivity().window.decorView)!!.setText("chess")
        // Typing starts the search: the result is reset to loading and the progress shows.
        assertEquals(StatusResult.Status.LOADING, fragment.viewModel.result.value!!.status)
        assertEquals(View.VISIBLE, fragment.rtSearchFragmentBinding.prgbRtsearch.visibility)
    }

    @Test
    fun privateRoundTableOffersRequestAccessAndARefusalIsToasted() {
        val fragment = openRtTab()
        // rtStatus 0 together with openToAll private is the case that turns the row's action into
        // Request access.
        results(fragment, RoundTableData(id = "rt2", name = "Closed", rtStatus = 0, openToAll = "private"))
        val list = fragment.rtSearchFragmentBinding.recyclerRtSearch
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val action = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.rt_search_action)
        assertEquals(fragment.getString(R.string.request_access), action.text)

        // A reply with status 255 and an empty message must produce the could-not-send toast
        // rather than the server's text.
        fragment.sendInvitation(reply(StatusResponse(255, "")), false, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(fragment.getString(R.string.could_not_send_request_for_invitation), ShadowToast.getTextOfLatestToast())
    }

    /** Job 73: a request-access reply that comes once the user has left the tab is dropped. */
    @Test
    fun requestAccessReplyAfterLeavingTheTabIsDropped() {
        val fragment = openRtTab()
        // commitNow removes the fragment synchronously, so it is already detached when the reply
        // arrives; Robolectric clears recorded toasts between tests, so a null latest toast means
        // this reply made none.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        fragment.sendInvitation(reply(StatusResponse(255, "")), false, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
