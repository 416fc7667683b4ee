/*
 * Robolectric tests of the recording player screen as a viewer: loading the round table, playing
 * its recording, reporting the viewer count and the exit, showing viewers' messages, and the
 * failure cases. A LiveRoomServer answers auth with a token and get-single-roundtable with the
 * shared round-table JSON, its empty media_recording filled from mediaRecording, or with an empty
 * data list when found is false. Tests set those two fields before open to choose the case. open
 * stores a user whose new_user flag comes from guest, launches the screen for "rt-1" and idles the
 * looper.
 */
package com.jalrivan.app.roundtable.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.utils.PrefsHelper
import com.prinoria.LiveRoomServer
import okhttp3.FormBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Job 69: play a past round-table recording: the recording plays, its description's click is remembered, the viewer count and the exit are reported. */
@RunWith(RobolectricTestRunner::class)
class PlayRTRecordingsTest {

    @Before fun offLine() = OffLineCalls.install()
    @After fun online() = OffLineCalls.uninstall()

    /**
     * JUnit makes a new instance for each test, so these fields are reset and the server is
     * installed afresh every time.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val recording = "https://media.example/rec/rt-1.mp4"
    private var mediaRecording = recording
    private var found = true

    /**
     * The not-found branch comes before the general get-single-roundtable branch, so found = false
     * wins for that path.
     */
    private val server = LiveRoomServer { request ->
            when {
                request.url.encodedPath.endsWith("/auth/init") -> """{"data":"rt-token","status":200}"""
                request.url.encodedPath.contains("get-single-roundtable") && !found -> """{"data":[],"message":"Not found"}"""
                // The replace takes effect only if the shared JSON holds an empty media_recording,
                // and an empty mediaRecording leaves it empty.
                request.url.encodedPath.contains("get-single-roundtable") ->
                    """{"data":[${LiveRoomServer.roundTableJson().replace("\"media_recording\":\"\"", "\"media_recording\":\"$mediaRecording\"")}]}"""
                else -> "{}"
            }
        }.installIn(app)

    /**
     * Setting guest to true stores new_user as true, which the guest test shows sends reports to
     * the anonymous routes.
     */
    private fun open(guest: Boolean): ActivityController<PlayRTRecordings> {
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":$guest,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        PrefsHelper.putString("ACCESS_TOKEN", "acc-tok")
        val controller = Robolectric.buildActivity(PlayRTRecordings::class.java,
            Intent(app, PlayRTRecordings::class.java).putExtra("R_ID", "rt-1")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** The request the screen sent to [path]. */
    private fun sent(path: String) = OffLineCalls.sent.single { it.url.encodedPath == path }

    /**
     * Tests that read OffLineCalls.sent run with the Sent shadow.
     */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun recordingPlaysAndViewerCountAndExitAreSent() {
        val controller = open(guest = false)
        val activity = controller.get()
        assertEquals("Climate talk", activity.findViewById<TextView>(R.id.tvRtTitle).text.toString())
        // The description's click is remembered: the owner's "new" badge over it stays away from then on.
        activity.findViewById<View>(R.id.llRtDescription).performClick()
        // The click stores this flag as true in the preferences.
        assertTrue(PrefsHelper.getBoolean("KEY_IS_RT_DESCRIPTION_CLICKED_BY_OWNER", false))
        // The player's current item is the recording URL taken from the round table's reply.
        assertEquals(recording, activity.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(activity.player, activity.getPlayerView().player)

        // Advances the main looper's clock five seconds, running the work scheduled within that
        // time, before the viewer count is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // sent uses single, so a second report to the same path also fails the test.
        val count = sent("/round-table/modify_viewer_count/")
        assertEquals("Bearer acc-tok", count.header("Authorization"))
        assertEquals("""{"rt_id":"rt-1"}""", Buffer().also { count.body!!.writeTo(it) }.readUtf8())

        activity.finish()
        // The screen is finished and then taken through pause, stop and destroy before the exit
        // report is looked for.
        controller.pause().stop().destroy()
        val exit = sent("/round-table/v1/exit_recording/")
        // The exit report is form-encoded, unlike the viewer count's JSON body, so its fields are
        // read pair by pair.
        val form = exit.body as FormBody
        val fields = (0 until form.size).associate { form.name(it) to form.value(it) }
        assertEquals("rt-1", fields["rt_id"])
        assertEquals("EXIT", fields["rt_action"])
    }

    /** A guest's viewer count and exit go to the anonymous routes. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun guestReportsThroughTheAnonymousRoutes() {
        val controller = open(guest = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // sent fails unless exactly one request went to this path, so no further assert is needed.
        sent("/round-table/anonymous/modify_viewer_count/")
        controller.get().finish()
        controller.pause().stop().destroy()
        sent("/round-table/v1/anonymous/exit_recording/")
    }

    /** A round table without a recording says so and reports nothing. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun withoutRecordingTheNoRecordTextShows() {
        // Set before open, so the server's reply keeps media_recording empty.
        mediaRecording = ""
        val controller = open(guest = false)
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txtNoRecord).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.playBtnRecording).visibility)
        assertNull(activity.player)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        activity.finish()
        controller.pause().stop().destroy()
        // Even after the same five seconds and a full teardown, no route received a viewer-count
        // or exit request.
        assertTrue(OffLineCalls.sent.none { "viewer_count" in it.url.encodedPath || "exit_recording" in it.url.encodedPath })
    }

    /** The viewers' messages arrive as Firestore snapshots: a new one fills the audience interaction panel. */
    @Test
    fun viewerMessageSnapshotShowsInThePanel() {
        val activity = open(guest = false).get()
        val doc = QueryDocumentSnapshot("m1", mapOf("_id" to "m1", "type" to "TEXT", "is_deleted" to 0, "muted" to 0,
            "username" to "bob", "raw_text" to "Great session"))
        // The listener is called directly with one ADDED change and a null error, so no Firestore
        // connection is needed.
        RecordingsSnapshotListener(activity).onEvent(QuerySnapshot(listOf(doc), listOf(DocumentChange(DocumentChange.Type.ADDED, doc))), null)

        // Posts are listed by their document id.
        assertEquals(listOf("m1"), activity.viewersPostList.map { it.id })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llAudienceInteraction).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.if_no_viewers_msg).visibility)
        assertEquals("Great session", activity.findViewById<TextView>(R.id.tvViewerMessage).text.toString())
    }

    /** A round table the server doesn't find: the screen says it can't load it and plays nothing. */
    @Test
    fun unknownRoundTableSaysSo() {
        // The server then answers get-single-roundtable with an empty data list.
        found = false
        val activity = open(guest = false).get()
        assertEquals(activity.getString(R.string.facing_difficulty_rt), ShadowToast.getTextOfLatestToast())
        assertNull(activity.roundTable)
        assertNull(activity.player)
        // The loading indicator is hidden again after the failure.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_indicator).visibility)
    }
}
