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

/** The meeting room screen (the LiveKit media itself cannot connect here; the room stand-in keeps its state). */
@RunWith(RobolectricTestRunner::class)
class MeetingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun join(meeting: LocalMeetingData, username: String): MeetingActivity {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val intent = Intent(app, MeetingActivity::class.java)
            .putExtra("local_meeting_data", meeting)
            .putExtra("user_data", LoggedInUserData(username = username, accessToken = "tok", isAnonymousUser = false))
        return Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Job 112 (mic toggle) and job 122 (the meeting's foreground service starts with the room). */
    @Test
    fun hostEntersTheRoomAndTogglesTheMicrophone() {
        val activity = join(LocalMeetingData(roomId = "r1", roomName = "Standup", meetingToken = "lk-token",
            hostUsername = "asha", isAudioEnabled = true), "asha")

        assertTrue(activity.meetingFragment.isAdded)
        assertEquals(MeetingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val local = activity.roomViewModel.getRoom().localParticipant
        assertTrue(local.isMicrophoneEnabled())

        activity.meetingFragment.roomBinding.optionMic.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(local.isMicrophoneEnabled())
    }

    /** Job 111: a guest of a meeting with a waiting room waits there, not in the room. */
    @Test
    fun guestWaitsInTheWaitingRoom() {
        val activity = join(LocalMeetingData(roomId = "r1", meetingToken = "lk-token", hostUsername = "asha",
            isWaitingRoomEnabled = true), "ravi")

        assertTrue(activity.waitingFragment.isVisible)
        assertFalse(activity.meetingFragment.isAdded)
    }

    /** Job 121: the leave dialog offers "end for all" to the host only; ending it deletes the room and closes the screen. */
    @Test
    fun hostEndsTheMeetingForAll() {
        val requests = mutableListOf<HttpRequestData>()
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request -> requests += request; respond("{}") }
        })
        ((app as GeneratedApplication).generatedComponent() as ApplicationComponent).meetingProvider =
            javax.inject.Provider { MeetingRepositoryImpl(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        val activity = join(LocalMeetingData(roomId = "r1", meetingToken = "lk-token", hostUsername = "Asha"), "asha")

        val guestDialog = LeaveMeetingDialog(activity, LoggedInUserData(username = "ravi", isAnonymousUser = false), "Asha", MeetingLeaveListener(activity))
        guestDialog.show()
        assertEquals(View.GONE, guestDialog.binding.endForAll.visibility)

        val dialog = LeaveMeetingDialog(activity, activity.userData, activity.localMeetingData?.hostUsername, MeetingLeaveListener(activity))
        dialog.show()
        assertEquals(View.VISIBLE, dialog.binding.endForAll.visibility)
        dialog.binding.endForAll.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(HttpMethod.Delete, requests.single().method)
        assertEquals("https://api.example/room/r1", requests.single().url.toString())
        assertTrue(activity.isFinishing)
    }

    /** Job 113: the host opens the participants sheet and admits everyone waiting (POST api.example/room/{id}/accept). */
    @Test
    fun hostAdmitsTheWaitingParticipants() {
        val requests = mutableListOf<Pair<HttpRequestData, String>>()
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

        room.roomBinding.seeAllParticipant.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = room.bottomSheet
        assertTrue(sheet.isAdded)

        sheet.onWaitingEvent(RoomEvent.OnParticipantAdded(RemoteParticipant("PA_2", "ravi")))
        assertEquals(View.VISIBLE, sheet.binding!!.waitingRoomGroup.visibility)
        sheet.binding!!.admitAll.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val (request, body) = requests.single()
        assertEquals("https://api.example/room/r1/accept", request.url.toString())
        assertTrue(body, body.contains("ravi"))
        assertTrue(sheet.waitingParticipants.isEmpty())
    }

    /** Job 114: chat in a meeting: the messages sheet opens from the more-options menu and a message is posted. */
    @Test
    fun participantSendsAChatMessage() {
        val posts = mutableListOf<Pair<HttpRequestData, String>>()
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request ->
                if (request.method == HttpMethod.Post) posts += request to String((request.body as OutgoingContent.ByteArrayContent).bytes())
                respond("""{"status":200,"message":"ok","data":{"count":0,"messages":[]}}""", HttpStatusCode.OK,
                    headersOf(HttpHeaders.ContentType, "application/json"))
            }
        })
        ((app as GeneratedApplication).generatedComponent() as ApplicationComponent).messagesProvider =
            javax.inject.Provider { MessagesRepositoryImpl(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        val room = join(LocalMeetingData(roomId = "r1", meetingToken = "lk-token", hostUsername = "asha"), "asha").meetingFragment

        room.handleMoreOption(R.id.sheet_messages, false)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = room.messagesSheet
        assertTrue(sheet.isAdded)
        assertEquals("tok", sheet.participant?.accessToken)
        sheet.binding!!.username.setText("  hello all ")
        sheet.binding!!.moreOptions.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val (request, body) = posts.single()
        assertEquals("https://api.example/room/r1/message", request.url.toString())
        assertEquals("Bearer tok", request.headers[io.ktor.http.HttpHeaders.Authorization])
        assertTrue(body, body.contains("\"hello all\""))
    }
}
