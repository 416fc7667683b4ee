/*
 * Opens AllEpisodesRTActivity on a series decoded from LiveRoomServer.roundTableJson, then feeds
 * the same-owner page into PastRtViewModel's LiveData and taps a row. An episode with rtStatus 2
 * opens PlayRTRecordings. One with rtStatus 1 sets the action to JOIN, and the test then pushes
 * RtListingViewModel's rt-action results by hand. The last test runs the link the other way, from
 * a room's audience controls back to this screen. OffLineCalls is installed before each test and
 * removed after.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.category.RoundTableData
import app.category.RoundTablesResponse
import app.ktor.client.JsonInstanceHolder
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.viewmodel.PastRtViewModel
import com.jalrivan.app.utils.StatusResult
import com.prinoria.LiveRoomServer
import domain.model.LibRoundTableData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import com.google.gson.Gson
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.allhomevideos.viewmodels.RtListingViewModel
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Job 68: see all episodes of a round-table series: the same owner's episodes list, a tap plays the recording. */
@RunWith(RobolectricTestRunner::class)
class AllEpisodesRTActivityTest {

    /**
     * Installing and removing around every test keeps OffLineCalls from carrying over between
     * tests.
     */
    @Before fun offLine() = OffLineCalls.install()
    @After fun online() = OffLineCalls.uninstall()

    /**
     * Builds the screen with a stored user and the series extra, then supplies one page holding
     * just the given episode.
     */
    private fun openWith(episode: RoundTableData): AllEpisodesRTActivity {
        val app = RuntimeEnvironment.getApplication()
        // The user model goes straight into "app_pref" with commit(), so it is written before the
        // activity is built.
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        // The series is decoded with the kotlinx serializer and passed as the "RT_DATA" extra.
        val series = JsonInstanceHolder.jsonInstance.decodeFromString(LibRoundTableData.serializer(), LiveRoomServer.roundTableJson())
        val intent = Intent(app, AllEpisodesRTActivity::class.java).putExtra("RT_DATA", series)
        val activity = Robolectric.buildActivity(AllEpisodesRTActivity::class.java, intent).setup().get()

        // The same-owner page, as the view model hands on Retrofit's reply.
        val page = RoundTablesResponse(arrayListOf(episode), "", 200)
        // ViewModelProvider on the same activity returns the view model the activity already
        // holds, so setting this value reaches the screen's observer.
        ViewModelProvider(activity)[PastRtViewModel::class.java].episodesLiveData.value = StatusResult(1, Response.success(page), "")
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun tapFirstRow(activity: AllEpisodesRTActivity) {
        val list = activity.activityAllEpisodesBinding.list
        // measure(0, 0) passes unspecified specs. The layout call then gives the list a size so
        // row 0 gets bound.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The click goes to the row's thumbnail view, not to the row itself.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.thumbnail).performClick()
    }

    @Test
    fun episodesListedAndATapPlaysTheRecording() {
        // With rtStatus 2 the tap plays the recording.
        val activity = openWith(RoundTableData(id = "ep-2", name = "Climate talk, part 2", rtStatus = 2))
        val list = activity.activityAllEpisodesBinding.list
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)

        tapFirstRow(activity)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PlayRTRecordings::class.java.name, next.component?.className)
        // The recording screen gets the episode id under "R_ID".
        assertEquals("ep-2", next.getStringExtra("R_ID"))
    }

    /** A live episode is joined through rt-action: its reply opens the live room; an unknown one says so. */
    @Test
    fun liveEpisodeTapJoinsTheLiveRoom() {
        val activity = openWith(RoundTableData(id = "ep-live", name = "Climate talk, live", rtStatus = 1))
        tapFirstRow(activity)
        // A live episode (rtStatus 1) only records the JOIN action; nothing starts until the
        // rt-action reply comes in.
        assertEquals("JOIN", activity.lastAction)
        val results = ViewModelProvider(activity)[RtListingViewModel::class.java].rtActionResults

        // A status-200 reply naming "ep-live" opens the live room for that id.
        results.value = StatusResult(1, Response.success(Gson().fromJson("""{"status":200,"data":[{"rt_id":"ep-live"}]}""", ActionResponse::class.java)), "")
        val room = shadowOf(activity).nextStartedActivity
        assertEquals(RoundTableActivity::class.java.name, room.component?.className)
        assertEquals("ep-live", room.getStringExtra("R_ID"))

        // A 404 reply shows a toast instead. The room intent was already taken off the queue
        // above, so a null here means no new screen started.
        results.value = StatusResult(1, Response.success(Gson().fromJson("""{"status":404,"message":"Not found"}""", ActionResponse::class.java)), "")
        assertEquals(activity.getString(R.string.sorry_we_couldnt_find_this_rt), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** The room's details panel holds the words of its all-episodes link (it had none, so no size to tap); a tap opens the series. */
    @Test
    fun roomDetailsPanelOpensAllEpisodes() {
        val app = RuntimeEnvironment.getApplication()
        // The stub server answers joins with joinReply, or with "{}" when that returns null.
        LiveRoomServer { LiveRoomServer.joinReply(it) ?: "{}" }.installIn(app)
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        val room = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The room's fragment manager holds exactly one RoomFragment; single() fails if that isn't
        // so.
        val roomFragment = room.supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment
        roomFragment.showAudienceControls()
        // Idling lets the audience-controls fragment inflate, so its binding is there to read.
        shadowOf(Looper.getMainLooper()).idle()

        val link = roomFragment.audienceControlsFragment.binding!!.allEpisodes
        assertEquals(app.getString(R.string.rt_all_episodes), link.text.toString())
        link.performClick()
        val next = shadowOf(room).nextStartedActivity
        assertEquals(AllEpisodesRTActivity::class.java.name, next.component?.className)
        // The series handed to AllEpisodesRTActivity has the same id as the room's "R_ID".
        assertEquals("rt-1", (next.getParcelableExtra<LibRoundTableData>("RT_DATA"))!!.id)
    }
}
