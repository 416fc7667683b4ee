/*
 * Checks the search screen's people tab and its deep links under Robolectric. One test hands a
 * parsed reply straight to SearchCallback; another routes real calls through an OkHttp interceptor
 * that holds the reply for Ash until Asha's has arrived, so replies come back out of order. The
 * rest recreate the activity to see that the typed term survives, and resolve an https link
 * through the package manager to see which activity, tab and term it opens.
 */
package com.jalrivan.app.expandNetwork

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.search.SearchCallback
import com.jalrivan.app.api.search.SearchData
import com.jalrivan.app.api.search.SearchEndPoint
import com.jalrivan.app.api.search.SearchViewModel
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import handlers.AppEventHandler
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 151–152: search: typing searches people and the reply fills the list; a deep link opens its tab with its term. */
@RunWith(RobolectricTestRunner::class)
class SearchExpandNetworkActivityTest {
    /**
     * Drains the main looper so posted work and LiveData updates are delivered before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app always has a user stored (signed in or guest); the people rows read it. */
    @Before
    fun storeUser() = PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "me" })

    @Test
    fun typingSearchesPeopleAndShowsTheReply() {
        val activity = Robolectric.buildActivity(SearchExpandNetworkActivity::class.java).setup().get()
        idle()
        // The people fragment is the one shown first in fragment_container, before any tab is
        // picked.
        val people = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SearchPeopleFragment
        activity.findViewById<EditText>(R.id.txt_search).setText("@ravi")
        idle()
        // lastQuery must hold the typed text as it stands, including the leading @.
        assertEquals("@ravi", people.lastQuery)

        // The call is only passed along to onResponse and the test never runs it, so its base URL
        // and token are placeholders.
        val call = retrofit2.Retrofit.Builder().baseUrl("https://api.example/")
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
            .create(SearchEndPoint::class.java).doSearchNew("Bearer t", false, "ravi", "50", "0")
        // Gson parses the JSON the way the converter would, giving one person whose username is
        // ravi.
        val reply = Gson().fromJson("{\"data\":[{\"_id\":\"1\",\"name\":\"Ravi\",\"username\":\"ravi\",\"you_follow\":false}]}", SearchData::class.java)
        // The reply goes through the fragment's own view model, so it reaches the adapter by the
        // same route a network reply would.
        SearchCallback(people.searchViewModel).onResponse(call, retrofit2.Response.success(reply))
        idle()
        assertEquals(listOf("ravi"), people.peopleAdapter.items.map { it.username })
    }

    /** Job 151: typed key by key, the list shows the reply for the term in the field, though an older term's reply comes last. */
    @Test
    fun theListShowsTheTermInTheField() {
        val activity = Robolectric.buildActivity(SearchExpandNetworkActivity::class.java).setup().get()
        idle()
        val people = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SearchPeopleFragment
        // The latch keeps the interceptor's Ash request blocked on an OkHttp thread, for up to ten
        // seconds, until Asha's result is on screen.
        val ashReplies = java.util.concurrent.CountDownLatch(1)
        val client = okhttp3.OkHttpClient.Builder().addInterceptor { chain ->
            val term = chain.request().url.queryParameter("search_term")
            if (term == "Ash") ashReplies.await(10, java.util.concurrent.TimeUnit.SECONDS)
            // Only Asha's term gets a person and every other term gets an empty data list, so a
            // stale Ash reply overwriting the list would leave it empty and fail the final check.
            val data = if (term == "Asha") "{\"_id\":\"1\",\"name\":\"Asha Rao\",\"username\":\"asha\",\"you_follow\":false}" else ""
            okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK")
                .body(okhttp3.ResponseBody.create(null, "{\"data\":[$data]}")).build()
        }.build()
        // The fragment's view model is replaced with one whose endpoint runs on the intercepting
        // client, so both typed terms are sent through it.
        people.searchViewModel = SearchViewModel(AppEventHandler(retrofit2.Retrofit.Builder().baseUrl("https://api.example/").client(client)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(SearchEndPoint::class.java)))
        // observeForever keeps this observer active whatever the fragment's lifecycle state is.
        people.searchViewModel.searchResults.observeForever(ObserverDispatcher(people, 1))
        activity.findViewById<EditText>(R.id.txt_search).setText("Ash")
        idle()
        activity.findViewById<EditText>(R.id.txt_search).setText("Asha")
        // Polls up to 50 times at 100 ms each until Asha's reply has filled the list, while Ash's
        // request is still held.
        repeat(50) { if (people.peopleAdapter.items.isEmpty()) { Thread.sleep(100); idle() } }
        // Ash's older reply is released only now, after Asha's has been shown.
        ashReplies.countDown()
        // Shutting the dispatcher down and awaiting it makes sure Ash's reply has finished before
        // the final idle delivers whatever it posted.
        client.dispatcher.executorService.run { shutdown(); awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS) }
        idle()
        assertEquals(listOf("asha"), people.peopleAdapter.items.map { it.username })
    }

    /** Job 152: a term typed before the phone is turned still goes with a switch to the round-table tab. */
    @Test
    fun theTermOutlivesATurn() {
        val controller = Robolectric.buildActivity(SearchExpandNetworkActivity::class.java).setup()
        idle()
        controller.get().findViewById<EditText>(R.id.txt_search).setText("budget")
        idle()
        // recreate tears the activity down and builds a new one, as a rotation would, so the term
        // must come from state that outlives the first instance.
        controller.recreate()
        idle()
        val activity = controller.get()
        activity.binding.tabLayout.getTabAt(2)!!.select()
        idle()
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        // The shown fragment receives the search term in its EXTRA_PATH argument.
        assertEquals("budget", shown!!.requireArguments().getString("EXTRA_PATH"))
    }

    @Test
    fun deepLinkOpensTheRoundTableTab() {
        // The link names the tab through active_tab and the term through search_term.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://jalrivan.example/search?active_tab=roundtable&search_term=budget"))
        // The manifest gives the link to the search, open to other apps.
        val info = org.robolectric.RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        // Resolution runs through the manifest's intent filters, so this fails if another activity
        // claims the link or the filter is removed.
        assertEquals(SearchExpandNetworkActivity::class.java.name, info.name)
        assertEquals(true, info.exported)
        val activity = Robolectric.buildActivity(SearchExpandNetworkActivity::class.java, link).setup().get()
        idle()
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertEquals(RtSearchFragment::class.java, shown!!.javaClass)
        assertEquals("budget", shown.requireArguments().getString("EXTRA_PATH"))
        // Position 2 is the round-table tab, matching the fragment the link opened.
        assertEquals(2, activity.binding.tabLayout.selectedTabPosition)
    }
}
