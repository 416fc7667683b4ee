/*
 * Robolectric tests of hashtag trend suggestions in people search. The first test installs a
 * canned API reply through RxRetrofitReplies and starts the search activity. It then types a
 * hashtag and checks three things: the one request that was sent, the row that SearchTrendsAdapter
 * binds, and the profile screen that a tap on the row starts. The second test drives the adapter
 * by hand, binding one holder to two items in turn. This checks that a rebind does not keep names
 * left by the earlier item. The reply stub is reset after every test.
 */
package com.jalrivan.app.search

import com.jalrivan.app.ButterKnifeClicks
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.buzz.RxRetrofitReplies
import com.jalrivan.app.expandNetwork.SearchExpandNetworkActivity
import com.jalrivan.app.expandNetwork.SearchPeopleFragment
import com.jalrivan.app.profile.ProfileActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 152: trending people / search suggestions: a hashtag typed in search lists the trend and who talks about it; a tap opens it. */
@RunWith(RobolectricTestRunner::class)
class SearchTrendsAdapterTest {
    @Before
    fun enableClicks() = ButterKnifeClicks.enable()

    /**
     * JUnit runs this after every test, even a failing one, so the reply stub installed by a test
     * does not stay in place for the next test.
     */
    @After
    fun reset() = RxRetrofitReplies.reset()

    @Test
    fun hashtagQueryFillsTheTrendsList() {
        // One trend item with two user names; its trend_name and users feed the label and the "are
        // talking about this" line asserted below.
        val json = "{\"code\":200,\"data\":[{\"trend_name\":\"news\",\"users\":[\"ann\",\"bob\"]}]}"
        // The TypeToken keeps the generic argument, which the JVM erases, so Gson builds
        // SearchUser objects inside data instead of plain maps.
        val reply: ApiResponse<SearchUser> = Gson().fromJson(json, object : TypeToken<ApiResponse<SearchUser>>() {}.type)
        // Every request made from here on gets this same reply, wrapped as a successful Retrofit
        // response.
        RxRetrofitReplies.install { retrofit2.Response.success(reply) }
        // The query store is static: a query an earlier screen left there would be searched again on start.
        SearchExpandNetworkActivity.searchQueryStore.value = ""
        // setup() drives the activity through create, start and resume, so its fragment is
        // attached.
        val activity = Robolectric.buildActivity(SearchExpandNetworkActivity::class.java).setup().get()
        // Drains work queued on the main thread during start-up before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if fragment_container holds any other fragment, which fails the test
        // early.
        val people = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SearchPeopleFragment
        // The leading # marks this as a hashtag query rather than a name search.
        activity.findViewById<EditText>(R.id.txt_search).setText("#news")
        // Lets the text-change handling, the request and the delivery of the canned reply run on
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // single() throws unless exactly one request was recorded, so a second search fired by the
        // same edit also fails here.
        val request = RxRetrofitReplies.requests.single()
        assertEquals("/user-search", request.url.encodedPath)
        // The body is form-encoded, so the typed "#news" is sent with # percent-encoded as %23.
        assertEquals("search_term=%23news", RxRetrofitReplies.bodyText(request))
        val list = people.requireView().findViewById<RecyclerView>(R.id.searchPeopleRecyclerView)
        // assertSame checks identity: the list must show this very trendsAdapter, not just some
        // adapter.
        assertSame(people.trendsAdapter, list.adapter)
        // The holder exists only if the list has laid out its first row; !! turns a missing row
        // into a test failure.
        val holder = list.findViewHolderForAdapterPosition(0)!!
        assertEquals("#news", holder.itemView.findViewById<TextView>(R.id.lbl_handle).text.toString())
        // Each user gets an @ prefix, names are joined with ", ", and the fixed suffix follows.
        assertEquals("@ann, @bob are talking about this", holder.itemView.findViewById<TextView>(R.id.count_post).text.toString())
        holder.itemView.findViewById<android.view.View>(R.id.layout_search).performClick()
        // nextStartedActivity returns the intent of the last activity started from this activity
        // and removes it from the queue.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, next.component!!.className)
        // The username extra carries the trend name without its #, so the trend opens like a
        // profile.
        assertEquals("news", next.getStringExtra("username"))
    }

    /** Job 152: a row reused for a trend that no one is named on shows that trend alone, not the names of the one before. */
    @Test
    fun aReusedRowShowsOnlyItsOwnTrend() {
        // The adapter is used with no activity or RecyclerView; holders are created and bound only
        // through the two calls below.
        val adapter = SearchTrendsAdapter(app.callbacks2.CallbackDispatcher(null, 11))
        adapter.items.add(Gson().fromJson("{\"trend_name\":\"news\",\"users\":[\"ann\",\"bob\"]}", SearchUser::class.java))
        // The second item has an empty users array, which is the case under test.
        adapter.items.add(Gson().fromJson("{\"trend_name\":\"sports\",\"users\":[]}", SearchUser::class.java))
        // The FrameLayout is only a parent for inflation; the view type 0 is passed as given.
        val holder = adapter.onCreateViewHolder(android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        // Binding the same holder a second time, to another position, is what a recycled row goes
        // through.
        adapter.onBindViewHolder(holder, 1)
        assertEquals("#sports", holder.itemView.findViewById<TextView>(R.id.lbl_handle).text.toString())
        // trim() lets the row hold blank spacing; the check only needs the earlier item's names to
        // be gone.
        assertEquals("", holder.itemView.findViewById<TextView>(R.id.count_post).text.toString().trim())
    }
}
