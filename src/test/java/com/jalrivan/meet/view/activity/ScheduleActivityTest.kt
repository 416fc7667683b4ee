/*
 * Drives the schedule screen under Robolectric with its meeting repository swapped for one built
 * on a Ktor mock engine, so every request the screen sends is recorded and answered with a fixed
 * JSON reply. Each test installs the reply with answerMeetingsWith, builds the activity from an
 * intent carrying the user's extras, acts on the form's views and idles the main looper. Idling
 * lets the queued request and its reply run before the assertions. The tests then check the
 * recorded requests and the latest toast, dialog or started activity.
 */
package com.jalrivan.meet.view.activity

import android.content.Intent
import android.os.Looper
import app.core.ApplicationComponent
import app.core.GeneratedApplication
import app.httpclient.ApiHttpClientAltConfigurer
import app.model5.RemoteMeetingData
import com.jalrivan.app.R
import com.jalrivan.meet.view.dialog.ShareInviteDialog
import com.jalrivan.meetup.data.repository.impl.MeetingRepositoryImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockEngineConfig
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Locale

/** Job 108 (schedule a meeting) and job 109 (share its invite): the form is checked, sent, and the invite is shared. */
@RunWith(RobolectricTestRunner::class)
class ScheduleActivityTest {
    /**
     * Every request the engine receives, in arrival order; JUnit makes a new instance for each
     * test method, so single() below asserts exactly one request within that test.
     */
    private val requests = mutableListOf<HttpRequestData>()

    /**
     * Each request is recorded before it is answered, and every path and method gets the same
     * reply with a JSON content type. It is called before the activity is built in each test, so
     * the provider already holds the mock-backed repository when the screen starts.
     */
    private fun answerMeetingsWith(reply: String) {
        val app = RuntimeEnvironment.getApplication() as GeneratedApplication
        val engine = MockEngine(MockEngineConfig().apply {
            // The handler runs on the main dispatcher, so the reply is queued on the main looper
            // and only runs when the tests idle it.
            dispatcher = Dispatchers.Main
            addHandler { request ->
                requests += request
                respond(reply, HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
            }
        })
        (app.generatedComponent() as ApplicationComponent).meetingProvider =
            javax.inject.Provider { MeetingRepositoryImpl(HttpClient(engine, ApiHttpClientAltConfigurer)) }
    }

    @Test
    fun scheduledMeetingIsCreatedAndItsInviteShared() {
        // The meetingId r7 in this reply is what the invite's room link is expected to end with
        // below.
        answerMeetingsWith("""{"status":200,"message":"ok","data":{"meetingId":"r7","name":"Standup"}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ScheduleActivity::class.java)
            .putExtra("name", "Asha").putExtra("username", "asha").putExtra("access_token", "tok")
        // setup() moves the activity through create, start, resume and visible, so the form is on
        // screen before the clicks.
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup().get()

        // With the room name still empty, the click is expected to show the room-name error toast
        // and send nothing.
        activity.scheduleBinding.create.performClick()
        assertEquals(activity.getString(R.string.error_room_name), ShadowToast.getTextOfLatestToast())

        activity.scheduleBinding.roomName.setText("Standup")
        activity.scheduleBinding.create.performClick()
        // Idling runs the posted request and its reply, so the request list and the dialog are
        // filled before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        // single() also fails if the earlier empty-name click had sent a request.
        assertEquals("https://livestream.example/room/create-room", requests.single().url.toString())
        assertEquals("Bearer tok", requests.single().headers[HttpHeaders.Authorization])
        val dialog = ShadowDialog.getLatestDialog() as ShareInviteDialog
        assertTrue(dialog.binding.meetingDetails.text.contains("https://meet.example/room/r7"))

        // The copy-link button is expected to start a chooser whose wrapped EXTRA_INTENT is an
        // ACTION_SEND carrying the invite text.
        dialog.binding.copyLink.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://meet.example/room/r7"))
    }

    /** Job 108: a meeting opened from the calendar's Edit fills the form and is saved in place (PUT to its room), not created again. */
    @Test
    fun editedMeetingIsUpdatedInPlace() {
        answerMeetingsWith("""{"status":200,"message":"ok","data":{"meetingId":"r7","name":"Retro"}}""")
        // Formats epoch milliseconds as ISO-8601 with a zone offset, which XXX writes as Z at UTC;
        // the meeting data takes its times as such strings.
        val at = { ms: Long -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH).format(ms) }
        // Adding 86,400,000 ms, one day, keeps the meeting in the future; the end is 1,800,000 ms,
        // that is 30 minutes, after the start.
        val day = System.currentTimeMillis() + 86_400_000L
        val meeting = RemoteMeetingData("r7", "Standup", startTime = at(day), endTime = at(day + 1_800_000L))
        val intent = Intent(RuntimeEnvironment.getApplication(), ScheduleActivity::class.java)
            .putExtra("username", "asha").putExtra("access_token", "tok").putExtra("remote_meeting_data", meeting)
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup().get()
        // The name from the remote_meeting_data extra must fill the form on start, before any
        // edit.
        assertEquals("Standup", activity.scheduleBinding.roomName.text.toString())

        activity.scheduleBinding.roomName.setText("Retro")
        activity.scheduleBinding.create.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The existing meeting is saved with PUT to its own room path rather than with a request
        // to create-room.
        assertEquals(HttpMethod.Put, requests.single().method)
        assertEquals("https://livestream.example/room/r7", requests.single().url.toString())
        assertTrue(ShadowDialog.getLatestDialog() is ShareInviteDialog)
    }

    /** Job 108: a participant whose name has a doubled space is added as a chip with both initials. */
    @Test
    fun participantWithADoubledSpaceGetsAChip() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScheduleActivity::class.java)
            .putExtra("username", "asha").putExtra("access_token", "tok")
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup().get()
        val participants = activity.scheduleBinding.participantView
        // The name has two spaces between its words. The chip is found by its tag, the user id,
        // and its profile text must be exactly RK, so the empty piece between the spaces must
        // neither add an initial nor fail.
        activity.addParticipantChip(app.model5.SearchUserData("u9", "Ravi  Kumar", "ravi"), participants)
        val chip = participants.findViewWithTag<android.view.View>("u9")
        assertEquals("RK", chip.findViewById<android.widget.TextView>(R.id.profile).text.toString())
    }
}
