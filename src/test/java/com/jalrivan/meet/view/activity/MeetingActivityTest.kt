/*
 * Runs the meeting room screen under Robolectric. Each test joins room r1 through the
 * local_meeting_data and user_data extras, with audio and camera permissions granted first, then
 * clicks the room fragment's buttons and sheets. Server traffic goes through a Ktor MockEngine,
 * injected by replacing a provider on the generated application component before the activity is
 * built, so requests can be recorded and their URL, method, headers and body asserted. Every
 * engine dispatches on Dispatchers.Main, so one idle of the main looper completes both a request
 * and the UI change it causes.
 */
package com.jalrivan.meet.view.activity

import android.Manifest
import android.content.Intent
import android.os.Looper
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import android.view.View
import app.core.ApplicationComponent
import app.core.GeneratedApplication
import app.httpclient.ApiHttpClientAltConfigurer
import com.jalrivan.meet.service.MeetingService
import com.jalrivan.meet.view.dialog.AudioOptionsSheet
import com.jalrivan.meet.view.dialog.LeaveMeetingDialog
import com.jalrivan.meetup.data.repository.impl.MeetingRepositoryImpl
import com.jalrivan.meetup.data.repository.impl.MessagesRepositoryImpl
import com.jalrivan.app.R
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockEngineConfig
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpMethod
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.Dispatchers
import app.state.RoomEvent
import io.ktor.http.content.OutgoingContent
import io.livekit.android.room.participant.RemoteParticipant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The meeting room screen (the LiveKit media itself cannot connect here; the room stand-in keeps its state). */
@RunWith(RobolectricTestRunner::class)
class MeetingActivityTest {
    /**
     * This is the Robolectric application; the tests use it for permission grants, intents, string
     * resources and the component whose providers they swap.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Permissions are granted before the build, so checks made while the room starts already see
     * them. The token tok in user_data is what later requests must carry as Bearer tok.
     */
    private fun join(meeting: LocalMeetingData, username: String): MeetingActivity {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val intent = Intent(app, MeetingActivity::class.java)
            .putExtra("local_meeting_data", meeting)
            .putExtra("user_data", LoggedInUserData(username = username, accessToken = "tok", isAnonymousUser = false))
        return Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Job 112 (mic and camera toggles) and job 122 (the meeting's foreground service starts with the room). */
    @Test
    fun hostEntersTheRoomAndTogglesTheMicrophoneAndCamera() {
        val activity = join(LocalMeetingData(roomId = "r1", roomName = "Standup", meetingToken = "lk-token",
            hostUsername = "asha", isAudioEnabled = true), "asha")

        assertTrue(activity.meetingFragment.isAdded)
        // nextStartedService removes and returns the earliest pending service start, so this
        // passes only if the meeting service was the first service started.
        assertEquals(MeetingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The local participant is read once, and the same object is checked after each toggle
        // below.
        val local = activity.roomViewModel.getRoom().localParticipant
        // The microphone starts on because the meeting data sets isAudioEnabled = true.
        assertTrue(local.isMicrophoneEnabled())

        activity.meetingFragment.roomBinding.optionMic.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(local.isMicrophoneEnabled())

        // The camera button follows the camera's state (MeetStateData, also sent when LiveKit publishes the track).
        repeat(2) {
            // On pass 0 the click must turn the camera on, and on pass 1 off again; that is why it
            // == 0 is the expected state. It also means the camera starts off.
            activity.meetingFragment.roomBinding.optionVideo.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(it == 0, local.isCameraEnabled())
        }

        // The audio button opens the audio routes (speakerphone, earpiece, ...).
        activity.meetingFragment.roomBinding.optionAudioMore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The audio options sheet is expected among the room fragment's child fragments, not the
        // activity's.
        assertTrue(activity.meetingFragment.childFragmentManager.fragments.any { it is AudioOptionsSheet })
    }

    /** Job 111: a guest of a meeting with a waiting room waits there, not in the room. */
    @Test
    fun guestWaitsInTheWaitingRoom() {
        // The user here differs from the host and the waiting room is on, so the user is held as a
        // guest.
        val activity = join(LocalMeetingData(roomId = "r1", meetingToken = "lk-token", hostUsername = "asha",
            isWaitingRoomEnabled = true), "ravi")

        // isVisible needs the waiting fragment added, shown and attached; isAdded false shows the
        // room fragment was never attached at all.
        assertTrue(activity.waitingFragment.isVisible)
        assertFalse(activity.meetingFragment.isAdded)
    }

    /** Job 121: the leave dialog offers "end for all" to the host only; ending it deletes the room. */
    @Test
    fun hostEndsTheMeetingForAll() {
        val requests = mutableListOf<HttpRequestData>()
        // The Main dispatcher keeps the mock engine's work on the looper that the test idles.
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request -> requests += request; respond("{}") }
        })
        ((app as GeneratedApplication).generatedComponent() as ApplicationComponent).meetingProvider =
            javax.inject.Provider { MeetingRepositoryImpl(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        // The host name differs from the joining username only in case, and the room's own leave
        // dialog below is still expected to treat this user as host.
        val activity = join(LocalMeetingData(roomId = "r1", meetingToken = "lk-token", hostUsername = "Asha"), "asha")

        // This dialog is built directly for a user other than the host, as a contrast: end-for-all
        // must be hidden for them.
        val guestDialog = LeaveMeetingDialog(activity, LoggedInUserData(username = "ravi", isAnonymousUser = false), "Asha", MeetingLeaveListener(activity))
        guestDialog.show()
        assertEquals(View.GONE, guestDialog.binding.endForAll.visibility)

        // The room's leave button asks first: the host's dialog offers to end the meeting for all.
        activity.meetingFragment.roomBinding.optionLeave.performClick()
        // The leave button is expected to show this dialog rather than leave at once;
        // getLatestDialog returns the most recently shown one.
        val dialog = ShadowDialog.getLatestDialog() as LeaveMeetingDialog
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.binding.endForAll.visibility)
        dialog.binding.endForAll.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single throws unless exactly one DELETE was recorded; other request methods may also
        // appear in the list.
        val end = requests.single { it.method == HttpMethod.Delete }
        assertEquals("https://api.example/room/r1", end.url.toString())
    }

    /** Job 113: the host opens the participants sheet and admits everyone waiting (POST api.example/room/{id}/accept). */
    @Test
    fun hostAdmitsTheWaitingParticipants() {
        val requests = mutableListOf<Pair<HttpRequestData, String>>()
        // The handler casts every body to ByteArrayContent, so each request in this test must
        // carry a byte-array body.
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request ->
                requests += request to String((request.body as OutgoingContent.ByteArrayContent).bytes())
                respond("{}")
            }
        })
        ((app as GeneratedApplication).generatedComponent() as ApplicationComponent).meetingProvider =
            javax.inject.Provider { MeetingRepositoryImpl(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        val room = join(LocalMeetingData(roomId = "r1", meetingToken = "lk-token", hostUsername = "asha"), "asha").meetingFragment

        // The see-all button opens the participants bottom sheet, which the room fragment keeps in
        // bottomSheet.
        room.roomBinding.seeAllParticipant.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = room.bottomSheet
        assertTrue(sheet.isAdded)

        // The waiting event goes straight into the sheet, not through the room's flow, so only the
        // sheet's handling is tested here.
        sheet.onWaitingEvent(RoomEvent.OnParticipantAdded(RemoteParticipant("PA_2", "ravi")))
        assertEquals(View.VISIBLE, sheet.binding!!.waitingRoomGroup.visibility)
        sheet.binding!!.admitAll.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The accept POST must be the only request, and its body must name the waiting user.
        val (request, body) = requests.single()
        assertEquals("https://api.example/room/r1/accept", request.url.toString())
        assertTrue(body, body.contains("ravi"))
        // After admit-all, the sheet's waiting list must be emptied.
        assertTrue(sheet.waitingParticipants.isEmpty())
    }

    /** Asha in room r1, its messages read and sent through [engine], with the messages sheet open. */
    private fun openMessages(engine: MockEngine) = run {
        ((app as GeneratedApplication).generatedComponent() as ApplicationComponent).messagesProvider =
            javax.inject.Provider { MessagesRepositoryImpl(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        val room = join(LocalMeetingData(roomId = "r1", meetingToken = "lk-token", hostUsername = "asha"), "asha").meetingFragment
        room.roomBinding.optionMore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        room.moreOptionsDialog!!.binding!!.sheetMessages!!.performClick()
        // The room loads its messages shortly after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        // The value of run is the room's messages sheet, opened from the more-options menu after
        // the delayed load has had three seconds to run.
        room.messagesSheet
    }

    /** Job 114: chat in a meeting: the messages sheet opens from the more-options menu and a message is posted. */
    @Test
    fun participantSendsAChatMessage() {
        val posts = mutableListOf<Pair<HttpRequestData, String>>()
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request ->
                if (request.method == HttpMethod.Post) posts += request to String((request.body as OutgoingContent.ByteArrayContent).bytes())
                respond("""{"status":200,"message":"ok","data":{"count":1,"messages":[{"_id":"m1","message":"Welcome",
                    "by":{"_id":"u2","username":"ravi","name":"Ravi"},"created_at":"2026-12-15T10:00:00Z"}]}}""", HttpStatusCode.OK,
                    headersOf(HttpHeaders.ContentType, "application/json"))
            }
        })
        val sheet = openMessages(engine)
        assertTrue(sheet.isAdded)
        // The room's messages so far are listed, each row with its text.
        val rows = sheet.binding!!.profileView!!
        // A RecyclerView that has not been measured and laid out has no child rows, so it is given
        // a full-screen size before rows are read.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        assertEquals(1, rows.adapter!!.itemCount)
        val row = rows.getChildAt(0) as android.view.ViewGroup
        // This walks the row one level at a time. Level 0 is the row itself, and each next level
        // is every child of the ViewGroups in the previous level. ifEmpty(null) ends the sequence
        // at the first level with no children, and then the text of every TextView found is
        // collected.
        val texts = generateSequence(listOf<View>(row)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().mapNotNull { (it as? android.widget.TextView)?.text?.toString() }.toList()
        assertTrue(texts.toString(), "Welcome" in texts && "Ravi" in texts)
        // The sheet's participant must carry the token from user_data, since sends are authorised
        // with it.
        assertEquals("tok", sheet.participant?.accessToken)
        // The spaces around the text should be trimmed away: the body is expected to contain
        // exactly "hello all" in quotes.
        sheet.binding!!.username.setText("  hello all ")
        // The moreOptions binding acts as the send button.
        sheet.binding!!.moreOptions.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single also proves the message was posted once and only once.
        val (request, body) = posts.single()
        assertEquals("https://api.example/room/r1/message", request.url.toString())
        assertEquals("Bearer tok", request.headers[io.ktor.http.HttpHeaders.Authorization])
        assertTrue(body, body.contains("\"hello all\""))
    }

    /** Job 114: a message the server refuses is not lost: it goes back into the field. */
    @Test
    fun refusedChatMessageStaysInTheField() {
        // POST gets a 500 reply and every other request gets an empty message list, so only the
        // send fails.
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request ->
                if (request.method == HttpMethod.Post) respond("""{"message":"Try again"}""", HttpStatusCode.InternalServerError)
                else respond("""{"status":200,"data":{"count":0,"messages":[]}}""", HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
            }
        })
        val sheet = openMessages(engine)

        sheet.binding!!.username.setText("hello all")
        sheet.binding!!.moreOptions.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // After the refused send, the field must still hold the typed text.
        assertEquals("hello all", sheet.binding!!.username.text.toString())
    }
}
