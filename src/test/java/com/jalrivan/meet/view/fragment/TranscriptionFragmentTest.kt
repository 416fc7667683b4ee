/*
 * Opens the services screen for a meeting with a transcription, its meeting repository backed by a
 * Ktor mock engine. The engine answers the transcriptions path with transcript lines and any other
 * path with a room detail naming one transcription, t1. The first test checks that the fragment
 * asks for t1's lines from skip 0 and lists them in reply order. The second serves three lines in
 * pages of at most two, chosen by the skip parameter. It checks that laying out the list makes the
 * fragment ask for the next page from skip 2 and append its line.
 */
package com.jalrivan.meet.view.fragment

import android.content.Intent
import android.os.Looper
import app.core.ApplicationComponent
import app.core.GeneratedApplication
import app.httpclient.ApiHttpClientAltConfigurer
import app.model5.LoggedInUserData
import app.model5.RemoteMeetingData
import com.jalrivan.meet.view.activity.ServicesActivity
import com.jalrivan.meet.view.adapter.TranscriptionAdapter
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

/** Job 117: view a meeting's transcription: the meeting's transcript is fetched and its lines are listed. */
@RunWith(RobolectricTestRunner::class)
class TranscriptionFragmentTest {
    @Test
    fun transcriptLinesAreListed() {
        val requests = mutableListOf<HttpRequestData>()
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request ->
                requests += request
                // The reply is chosen by path suffix: the transcript fetch uses the transcriptions
                // path, and every other request gets the room detail, whose transcription id the
                // fetch is expected to pass on.
                val body = if (request.url.encodedPath.endsWith("/transcriptions"))
                    """{"status":200,"message":"ok","data":{"count":2,"transcriptions":[
                      {"transcript":"Hello all","transcriptionId":"t1","speaker":{"username":"asha","name":"Asha"},"created_at":"2026-12-15T10:00:00Z"},
                      {"transcript":"Let's start","transcriptionId":"t1","speaker":{"username":"ben","name":"Ben"},"created_at":"2026-12-15T10:00:05Z"}]}}"""
                else """{"status":200,"message":"ok","data":{"recordings":[],"transcriptions":[{"transcriptionId":"t1","url":"https://cdn.example/r1/t1.txt"}]}}"""
                respond(body, HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
            }
        })
        val app = RuntimeEnvironment.getApplication() as GeneratedApplication
        (app.generatedComponent() as ApplicationComponent).meetingProvider =
            javax.inject.Provider { MeetingRepositoryImpl(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        val intent = Intent(app, ServicesActivity::class.java)
            .putExtra("remote_meeting_data", RemoteMeetingData(meetingId = "r1", title = "Standup", hasTranscription = true))
            .putExtra("user_data", LoggedInUserData(username = "asha", accessToken = "tok"))

        val activity = Robolectric.buildActivity(ServicesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.transcriptionFragment
        // The fragment must be attached once setup and idling have run, before its view is read.
        assertTrue(fragment.isAdded)
        val transcript = requests.single { it.url.encodedPath.endsWith("/transcriptions") }
        // The whole URL must match, host and query order included: skip starts at 0 and
        // transcriptionId comes from the room-detail reply.
        assertEquals("https://livestream.service.example/room/r1/transcriptions?skip=0&transcriptionId=t1", transcript.url.toString())
        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.jalrivan.app.R.id.transcription_view)
        // Rows keep the reply's order; both lines share transcriptionId t1 but differ by speaker
        // and time.
        assertEquals(listOf("Hello all", "Let's start"), (list.adapter as TranscriptionAdapter).items.map { it.transcriptionText })
    }

    /** Job 117: a transcription longer than a page: reaching its last line asks for the next page after the lines already shown. */
    @Test
    fun nextPageSkipsTheLinesAlreadyListed() {
        val requests = mutableListOf<HttpRequestData>()
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request ->
                requests += request
                // Builds line n with a created_at second of n; this works only for single digits,
                // which holds for the three lines served here.
                fun line(n: Int) = """{"transcript":"Line $n","transcriptionId":"t1","speaker":{"username":"asha","name":"Asha"},"created_at":"2026-12-15T10:00:0${n}Z"}"""
                val body = if (request.url.encodedPath.endsWith("/transcriptions")) {
                    val skip = request.url.parameters["skip"]!!.toInt()
                    """{"status":200,"message":"ok","data":{"count":3,"transcriptions":[${(skip + 1..minOf(skip + 2, 3)).joinToString(",") { line(it) }}]}}"""
                } else """{"status":200,"message":"ok","data":{"recordings":[],"transcriptions":[{"transcriptionId":"t1","url":"https://cdn.example/r1/t1.txt"}]}}"""
                respond(body, HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
            }
        })
        val app = RuntimeEnvironment.getApplication() as GeneratedApplication
        (app.generatedComponent() as ApplicationComponent).meetingProvider =
            javax.inject.Provider { MeetingRepositoryImpl(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        val intent = Intent(app, ServicesActivity::class.java)
            .putExtra("remote_meeting_data", RemoteMeetingData(meetingId = "r1", title = "Standup", hasTranscription = true))
            .putExtra("user_data", LoggedInUserData(username = "asha", accessToken = "tok"))
        // The fragment is taken right after setup; the idle that follows lets the room detail and
        // the first page arrive.
        val fragment = Robolectric.buildActivity(ServicesActivity::class.java, intent).setup().get().transcriptionFragment
        shadowOf(Looper.getMainLooper()).idle()

        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.jalrivan.app.R.id.transcription_view)
        // Laying out the list binds its last row, which is expected to trigger the next page; the
        // second idle lets that request and its reply run.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()

        val pages = requests.filter { it.url.encodedPath.endsWith("/transcriptions") }.map { it.url.parameters["skip"] }
        // Exactly two page requests: the second skips the 2 lines already listed, and none follows
        // once all 3 of count 3 are shown.
        assertEquals(listOf("0", "2"), pages)
        // The second page is appended after the first, not swapped in for it.
        assertEquals(listOf("Line 1", "Line 2", "Line 3"), (list.adapter as TranscriptionAdapter).items.map { it.transcriptionText })
    }
}
