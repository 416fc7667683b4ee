/*
 * Opens the services screen of a past meeting with its meeting repository swapped for one on a
 * Ktor mock engine, which gives every request the same room-detail JSON. The first test checks
 * that the detail request is sent and that its one recording reaches the meeting fragment. It also
 * checks the toolbar title, that the player's volume control mutes, and that a download request
 * shows the started toast. The second test's reply has only a transcription, and it checks that an
 * orientation change keeps the transcription page visible.
 */
package com.jalrivan.meet.view.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import app.core.ApplicationComponent
import app.core.GeneratedApplication
import app.httpclient.ApiHttpClientAltConfigurer
import app.model5.LoggedInUserData
import app.model5.RemoteMeetingData
import com.jalrivan.app.R
import com.jalrivan.meetup.data.repository.impl.MeetingRepositoryImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockEngineConfig
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpHeaders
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
import org.robolectric.shadows.ShadowToast

/** Job 118: a past meeting's services list its recordings from livestream.example/room/{id}/room-detail; the player's volume mutes; one is downloaded. */
@RunWith(RobolectricTestRunner::class)
class ServicesActivityTest {
    @Test
    fun recordingsAreListedAndDownloaded() {
        // Kept inside the test so single() can prove the screen sent exactly one request while
        // starting.
        val requests = mutableListOf<HttpRequestData>()
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request ->
                requests += request
                // The recording URL holds an encoded space, and the download call below passes it
                // back unchanged.
                respond("""{"status":200,"message":"ok","data":{"recordings":[{"url":"https://cdn.example/r1/Standup%20Talk.mp4"}],"transcriptions":[]}}""",
                    HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
            }
        })
        // The provider is replaced before the activity is built, so the screen gets the
        // mock-backed repository.
        val app = RuntimeEnvironment.getApplication() as GeneratedApplication
        (app.generatedComponent() as ApplicationComponent).meetingProvider =
            javax.inject.Provider { MeetingRepositoryImpl(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        val intent = Intent(app, ServicesActivity::class.java)
            .putExtra("remote_meeting_data", RemoteMeetingData(meetingId = "r1", title = "Standup"))
            .putExtra("user_data", LoggedInUserData(username = "asha", accessToken = "tok"))

        val activity = Robolectric.buildActivity(ServicesActivity::class.java, intent).setup().get()
        // Idling lets the request made on start get its reply and fill the list before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()

        // substringBefore drops any query string, so only the path is compared, whatever
        // parameters the screen adds.
        assertEquals("https://livestream.example/room/r1/room-detail", requests.single().url.toString().substringBefore("?"))
        // The meeting fragment must be attached and hold the reply's single recording, and the
        // toolbar title must come from the intent's meeting title.
        assertTrue(activity.meetingFragment.isAdded)
        assertEquals(1, activity.meetingFragment.recordingItems.size)
        assertEquals("Standup", activity.binding.recordingsToolBar.title.text.toString())
        // The player's volume control mutes the recording.
        activity.findViewById<android.view.View>(R.id.volume).performClick()
        // player!! fails the test if the fragment has no player once the list is loaded; a muted
        // player reports volume 0f.
        assertEquals(0f, activity.meetingFragment.player!!.volume)

        // The second argument is null here, and the started toast is still expected.
        activity.onDownloadRequested("https://cdn.example/r1/Standup%20Talk.mp4", null)
        assertEquals(activity.getString(R.string.download_started), ShadowToast.getTextOfLatestToast())
    }

    /** Job 118: turning the phone while only the transcription page has been shown keeps the screen open. */
    @Test
    fun turningWithOnlyTheTranscriptionShownKeepsTheScreen() {
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            // Requests are not recorded in this test; the reply has an empty recordings array and
            // one transcription.
            addHandler { respond("""{"status":200,"message":"ok","data":{"recordings":[],"transcriptions":[{"transcriptionId":"t1","url":"https://cdn.example/r1/t1.txt"}]}}""",
                HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json")) }
        })
        val app = RuntimeEnvironment.getApplication() as GeneratedApplication
        (app.generatedComponent() as ApplicationComponent).meetingProvider =
            javax.inject.Provider { MeetingRepositoryImpl(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        val intent = Intent(app, ServicesActivity::class.java)
            .putExtra("remote_meeting_data", RemoteMeetingData(meetingId = "r1", title = "Standup", hasTranscription = true))
        val activity = Robolectric.buildActivity(ServicesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.transcriptionFragment.isVisible)

        // The handler is called directly with a copy of the current configuration switched to
        // landscape, not by recreating the activity, so the check covers how the screen itself
        // handles the change.
        activity.onConfigurationChanged(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertTrue(activity.transcriptionFragment.isVisible)
    }
}
