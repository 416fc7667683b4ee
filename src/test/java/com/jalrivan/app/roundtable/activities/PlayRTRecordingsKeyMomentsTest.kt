/*
 * Robolectric tests drive the recording player screen as its owner through saving, showing,
 * checking and editing key-moment chapters. Each test stores a logged-in user in the "app_pref"
 * preferences and the access token, launches PlayRTRecordings for round table "rt-1", and idles
 * the main looper so the launch's posted work runs. It then swaps the activity's endpoint for one
 * from OffLineCalls.answering, which adds every request to a list and answers with canned JSON.
 * The swap comes after the launch, so the list holds only requests the test itself causes, and
 * requests.single() can check one call's path and exact body.
 */
package com.jalrivan.app.roundtable.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.roundtable.ui.KeyMomentAdapter
import app.model4.KeyMomentChapter
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.PrefsHelper
import com.prinoria.LiveRoomServer
import okhttp3.Request
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 69 and 90: the owner of a recording saves its key moments, and the saved key moment shows. */
@RunWith(RobolectricTestRunner::class)
class PlayRTRecordingsKeyMomentsTest {

    /**
     * install runs before each test and uninstall after it, so one test's offline setup never
     * leaks into the next.
     */
    @Before fun offLine() = OffLineCalls.install()
    @After fun online() = OffLineCalls.uninstall()

    @Test
    fun savedKeyMomentsShow() {
        val app = RuntimeEnvironment.getApplication()
        // The launch's requests get joinReply's answer where it has one, and an empty JSON object
        // otherwise.
        LiveRoomServer { LiveRoomServer.joinReply(it) ?: "{}" }.installIn(app)
        // commit() writes synchronously, so the user is stored before the activity reads it during
        // launch.
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"o1","name":"Olga","username":"olga","token":"acc-tok"}""").commit()
        PrefsHelper.putString("ACCESS_TOKEN", "acc-tok")
        // setup() takes the activity through create, start and resume; "R_ID" carries "rt-1",
        // which comes back as rt_id in the saved body.
        val activity = Robolectric.buildActivity(PlayRTRecordings::class.java,
            Intent(app, PlayRTRecordings::class.java).putExtra("R_ID", "rt-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val requests = mutableListOf<Request>()
        // The canned reply carries key_moment_id "km-1", which the round table is expected to hold
        // once the save is handled.
        activity.roundTableEndPoint = OffLineCalls.answering(requests) {
            """{"data":[{"key_moment_id":"km-1","chapter":[{"start_time":"01:30","title":"Intro"}]}],"status":200}"""
        }.create(RoundTableEndPoint::class.java)

        // The chapter as the owner typed it into a key-moment row.
        activity.keyMoments.add(KeyMomentChapter(startTime = "01:30", title = "Intro"))
        // The chapter goes straight into keyMoments without passing through a row's fields, so
        // refreshDisplay is called to bring the screen up to date before Save is checked.
        activity.refreshDisplay()
        assertEquals(true, activity.findViewById<View>(R.id.btnSaveKeyMoments).isEnabled)
        activity.findViewById<View>(R.id.btnSaveKeyMoments).performClick()
        // Lets the save's reply be handled on the main looper before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()

        // With no keyMomentId yet, the save goes to the create route; the third test shows the
        // update route once an id is known.
        assertEquals("/round-table/v1/create-rt-key-moments/", requests.single().url.encodedPath)
        // Writing the body into an okio Buffer compares the exact JSON, key order included, with
        // the start time kept as the typed "01:30".
        assertEquals("""{"rt_id":"rt-1","chapter":[{"start_time":"01:30","title":"Intro"}]}""",
            Buffer().also { requests.single().body!!.writeTo(it) }.readUtf8())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ccDisplayKeyMoments).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ccAddKeyMoment).visibility)
        assertEquals(listOf("Intro"), chapters(activity).map { it.title })
        // The id from the reply is kept on the round table, so a later save can address the
        // existing record.
        assertEquals("km-1", activity.roundTable!!.keyMomentId)
    }

    /**
     * Repeats the first test's launch steps and hands back the resumed activity.
     */
    private fun openAsOwner(): PlayRTRecordings {
        val app = RuntimeEnvironment.getApplication()
        LiveRoomServer { LiveRoomServer.joinReply(it) ?: "{}" }.installIn(app)
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"o1","name":"Olga","username":"olga","token":"acc-tok"}""").commit()
        PrefsHelper.putString("ACCESS_TOKEN", "acc-tok")
        val activity = Robolectric.buildActivity(PlayRTRecordings::class.java,
            Intent(app, PlayRTRecordings::class.java).putExtra("R_ID", "rt-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Casts the adapter to KeyMomentAdapter and each item to KeyMomentChapter, so any other
     * adapter or item type fails with a ClassCastException.
     */
    private fun chapters(activity: PlayRTRecordings) =
        (activity.findViewById<RecyclerView>(R.id.rvKeyMoments).adapter as KeyMomentAdapter).list.map { it as KeyMomentChapter }

    /**
     * getChildAt returns null for an index past the last row, and the next findViewById then
     * throws.
     */
    private fun row(activity: PlayRTRecordings, index: Int) = activity.findViewById<LinearLayout>(R.id.llDynamicAddKeyMoments).getChildAt(index)
    /**
     * Only text is set here, so the checks that follow need the rows to update keyMoments and Save
     * from text changes.
     */
    private fun type(activity: PlayRTRecordings, index: Int, field: Int, text: String) = row(activity, index).findViewById<EditText>(field).setText(text)

    /** Job 90 (in Tamil, whose row binds another class): the owner's add control gives a row each; a start time past the recording or an empty title keeps Save off; a row's delete drops it. */
    @Test @Config(qualifiers = "ta")
    fun ownerAddsRowsAndTheCodeRefusesLateTimesAndEmptyTitles() {
        val activity = openAsOwner()
        // 240_000 ms is 4:00, so "05:00" (300 s) falls past the end and "02:30" (150 s) falls
        // inside it.
        activity.totalDurationMs = 240_000
        val save = activity.findViewById<View>(R.id.btnSaveKeyMoments)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ccAddKeyMoment).visibility)
        activity.findViewById<View>(R.id.btnAddKeyMoment).performClick()
        // Each click adds one empty row, giving the two rows counted below.
        activity.findViewById<View>(R.id.btnAddKeyMoment).performClick()
        assertEquals(2, activity.findViewById<LinearLayout>(R.id.llDynamicAddKeyMoments).childCount)

        type(activity, 0, R.id.edtTime, "00:10")
        type(activity, 0, R.id.edtTitle, "Why save seeds")
        type(activity, 1, R.id.edtTime, "05:00")
        assertEquals(activity.getString(R.string.time_exceeded_the_video_duration),
            row(activity, 1).findViewById<TextView>(R.id.txtErrorMessage).text.toString())
        // One row with a late time is enough to keep Save disabled.
        assertEquals(false, save.isEnabled)
        type(activity, 1, R.id.edtTime, "02:30")
        assertEquals(View.GONE, row(activity, 1).findViewById<View>(R.id.txtErrorMessage).visibility)
        // The time is now valid but row 1 has no title yet, so Save stays off.
        assertEquals(false, save.isEnabled)
        type(activity, 1, R.id.edtTitle, "Storing seeds")
        assertEquals(true, save.isEnabled)
        // keyMoments follows the rows in their order, each pairing the typed time with the typed
        // title.
        assertEquals(listOf("00:10" to "Why save seeds", "02:30" to "Storing seeds"), activity.keyMoments.map { it.startTime to it.title })

        // Deleting row 0 drops both its view and its chapter, and the remaining row becomes index
        // 0.
        row(activity, 0).findViewById<View>(R.id.ivDelete).performClick()
        assertEquals(listOf("Storing seeds"), activity.keyMoments.map { it.title })
        assertEquals(1, activity.findViewById<LinearLayout>(R.id.llDynamicAddKeyMoments).childCount)
    }

    /** Job 90: a recording with saved key moments shows them (get-rt-key-moments); the owner's edit saves through update-rt-key-moments. */
    @Test
    fun savedKeyMomentsComeBackAndAnEditIsUpdated() {
        val activity = openAsOwner()
        val requests = mutableListOf<Request>()
        // The GET fetch gets the two saved chapters; any other method, here the save, gets the
        // edited set.
        activity.roundTableEndPoint = OffLineCalls.answering(requests) {
            if (it.method == "GET") """{"data":[{"chapter":[{"start_time":"00:10","title":"Why"},{"start_time":"02:30","title":"Storing"}]}],"status":200}"""
            else """{"data":[{"key_moment_id":"km-1","chapter":[{"start_time":"00:10","title":"Why"},{"start_time":"02:30","title":"In jars"}]}],"status":200}"""
        }.create(RoundTableEndPoint::class.java)
        // With keyMomentId set, updateRoundTableViews makes the screen fetch the saved chapters.
        activity.roundTable!!.keyMomentId = "km-1"
        activity.updateRoundTableViews()
        shadowOf(Looper.getMainLooper()).idle()

        // single() also proves the fetch is the only request made so far.
        assertEquals("/round-table/v1/get-rt-key-moments/rt-1", requests.single().url.encodedPath)
        assertEquals(listOf("Why", "Storing"), chapters(activity).map { it.title })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivEditKeyMoment).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ccAddKeyMoment).visibility)

        activity.findViewById<View>(R.id.ivEditKeyMoment).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ccAddKeyMoment).visibility)
        // The edit control fills the rows with the saved chapters, so row 1 starts out holding
        // "Storing".
        assertEquals("Storing", row(activity, 1).findViewById<EditText>(R.id.edtTitle).text.toString())
        type(activity, 1, R.id.edtTitle, "In jars")
        activity.findViewById<View>(R.id.btnSaveKeyMoments).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Because keyMomentId is "km-1", the save goes to the update route with that id in the
        // path, while the body still names the round table.
        assertEquals("/round-table/v1/update-rt-key-moments/km-1", requests.last().url.encodedPath)
        assertEquals("""{"rt_id":"rt-1","chapter":[{"start_time":"00:10","title":"Why"},{"start_time":"02:30","title":"In jars"}]}""",
            Buffer().also { requests.last().body!!.writeTo(it) }.readUtf8())
        // The shown list is replaced by the chapters from the update's reply.
        assertEquals(listOf("Why", "In jars"), chapters(activity).map { it.title })
    }
}
