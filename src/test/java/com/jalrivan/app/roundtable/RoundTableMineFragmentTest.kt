/*
 * Robolectric tests for RoundTableMineFragment, which shows a user's round tables split by role
 * into four lists: owner, moderator, panelist and audience. open() saves a viewer's user model in
 * PrefsHelper, then adds the fragment with a userId argument to a plain AppCompatActivity host.
 * Most tests then feed an adapter by hand and call updateEmptyState() to check the progress,
 * headings and "no data" view, or bind a row and click Watch to check that PlayRTRecordings is
 * started. The last test reaches the fragment through ProfileActivity's tab instead, with
 * OffLineCalls installed so its role loads fail at once; the @After step puts the proxy selector
 * back and closes the app's static progress dialog.
 */
package com.jalrivan.app.roundtable

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.category.RoundTableData
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.RoundtableAdapter
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.utils.PrefsHelper
import app.model7.OtherProfileData
import app.model7.OtherProfileResponse
import com.google.android.material.tabs.TabLayout
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.views.profile.ProfileCallback
import com.jalrivan.app.views.profile.ProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Job 70: my round tables by role (owner / moderator / panelist / audience) in RoundTableMineFragment. */
@RunWith(RobolectricTestRunner::class)
class RoundTableMineFragmentTest {

    /** The app keeps one progress dialog in a static field: close it while its screen is alive. */
    @After
    fun offLineAndNoDialog() {
        // Puts back the ProxySelector that install() saved as the default.
        OffLineCalls.uninstall()
        // Closes the static progress dialog; idling the looper afterwards runs any work that
        // closing posts.
        app.util5.AppUtils.dismissDialog()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Built lazily, on first use in a test; JUnit makes a new test instance for each test, so
     * every test gets its own host.
     */
    private val host by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /** Shows user 42's round tables to ann (user 9). */
    private fun open(): RoundTableMineFragment {
        // The viewer stored here has _id 9, while the argument asks for user 42, so the fragment
        // shows someone else's round tables.
        PrefsHelper.putObject("KEY_USER_MODEL", Gson().fromJson("""{"_id":"9","username":"ann"}""", UserAccount::class.java))
        val fragment = RoundTableMineFragment().apply { arguments = Bundle().apply { putString("userId", "42") } }
        // commitNow adds the fragment synchronously, so requireView() works as soon as open()
        // returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun anotherUsersRolesGetTheirOwnListsAndHeadings() {
        val fragment = open()
        val view = fragment.requireView()

        // Straight after open() the progress is visible, because nothing has answered the role
        // loads.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.pbMineTab).visibility)
        assertEquals(host.getString(R.string.roundtable_as_owner), view.findViewById<TextView>(R.id.tvRoleOwner).text)
        assertEquals(host.getString(R.string.roundtable_as_audience), view.findViewById<TextView>(R.id.tvRoleAudience).text)
        val lists = listOf(R.id.rvOwner, R.id.rvModerator, R.id.rvPanelist, R.id.rvAudience).map { view.findViewById<RecyclerView>(it) }
        // Putting the four adapters into a set and getting a size of 4 shows that no two lists
        // share an adapter.
        assertEquals(4, lists.map { it.adapter!! }.toSet().size)
        lists.forEach { assertNotNull(it.layoutManager) }

        // The owner list's reply lands in its own adapter; the empty state then stays hidden.
        (lists[0].adapter as RoundtableAdapter).addItems(listOf(RoundTableData(id = "rt1", name = "Mine")), 0)
        // updateEmptyState() is called by hand after the owner adapter is fed, taking the place of
        // a load's reply.
        fragment.updateEmptyState()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, lists[0].adapter!!.itemCount)
        assertEquals(0, lists[3].adapter!!.itemCount)
        assertEquals(View.GONE, view.findViewById<View>(R.id.llNoData).visibility)
    }

    /** "Watch" on a finished round table's row plays its recording. */
    @Test
    fun watchOnAFinishedRoundTablePlaysItsRecording() {
        val list = open().requireView().findViewById<RecyclerView>(R.id.rvOwner)
        val adapter = list.adapter as RoundtableAdapter
        adapter.addItems(listOf(RoundTableData(id = "rt1", name = "Mine", rtStatus = 2)), 0)
        shadowOf(Looper.getMainLooper()).idle()

        // The holder is created with view type 1 and bound to position 0 directly, so the Watch
        // button exists without a layout pass.
        val row = adapter.createViewHolder(list, 1) as RoundtableAdapter.RoundtableViewHolder
        adapter.bindViewHolder(row, 0)
        row.binding.btnWatch.performClick()

        // The started activity is read from the host's shadow, because the fragment starts it
        // through its host activity.
        val next = shadowOf(host).nextStartedActivity
        assertEquals(PlayRTRecordings::class.java.name, next.component?.className)
        assertEquals("rt1", next.getStringExtra("R_ID"))
    }

    /** While the role lists load the "no data" view stays hidden; it shows once all four come back empty. */
    @Test
    fun noDataShowsOnlyOnceEveryRoleIsEmpty() {
        val fragment = open()
        val noData = fragment.requireView().findViewById<View>(R.id.llNoData)
        // The view starts GONE even though all four lists are still empty.
        assertEquals(View.GONE, noData.visibility)

        // With all four adapters still empty, this call is what shows the view.
        fragment.updateEmptyState()
        assertEquals(View.VISIBLE, noData.visibility)
    }

    /** Job 70: bob (user 9) opens ann's profile (user u2); its "Round tables" tab shows her round tables by role. */
    @Test
    fun aProfilesRoundTablesTabHostsTheRoleLists() {
        // Installed before the activity is built, so the OkHttp clients built from here on go
        // through the refused loopback proxy.
        OffLineCalls.install()
        PrefsHelper.putObject("KEY_USER_MODEL", Gson().fromJson("""{"_id":"9","username":"bob"}""", UserAccount::class.java))
        val intent = ProfileActivity.createIntent(RuntimeEnvironment.getApplication(), "ann")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val profile = activity.supportFragmentManager.fragments.single() as ProfileFragment
        // The call is only built so it can be handed to the callback; it is not executed.
        val call = profile.profileEndPoint!!.getOtherProfileDetails("Bearer t", "ann")
        // The callback gets a successful profile reply for id u2 directly, instead of waiting for
        // the network.
        ProfileCallback(profile, "ann").onResponse(call, Response.success(OtherProfileResponse(OtherProfileData(id = "u2", username = "ann"))))
        shadowOf(Looper.getMainLooper()).idle()

        val tab = profile.requireView().findViewById<TabLayout>(R.id.profile_tabs).getTabAt(1)!!
        assertEquals("Round tables", tab.text.toString())
        tab.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tab's page is found in the profile fragment's child fragment manager, in
        // profile_tab_container.
        val page = profile.childFragmentManager.findFragmentById(R.id.profile_tab_container) as RoundTableMineFragment
        assertEquals(activity.getString(R.string.roundtable_as_owner), page.requireView().findViewById<TextView>(R.id.tvRoleOwner).text)
        // The role lists' loads are refused (off line): once they have come back the progress goes.
        val progress = page.requireView().findViewById<View>(R.id.pbMineTab)
        // Polls at most 300 times with 10 ms sleeps, about three seconds, because the refused
        // loads fail on OkHttp's threads and come back through the main looper; each round idles
        // the looper, and once the progress is GONE the remaining rounds do nothing.
        repeat(300) { if (progress.visibility != View.GONE) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(View.GONE, progress.visibility)
    }
}
