/*
 * Checks the HTTP requests MeetingRepositoryImpl sends to create, record, transcribe, fetch
 * services for and end meetings, and how it turns the replies into FetchResult values. A
 * MockEngine records every request and answers it with the next body queued in replies, so each
 * test queues its replies in the order it makes its calls. Replies are decoded through
 * ContentNegotiation set up by JsonContentNegotiationAltConfigurer. Each repository method that
 * returns a flow is collected with single(), which needs exactly one emission.
 */
package com.jalrivan.meetup.data.repository.impl

import app.httpclient.JsonContentNegotiationAltConfigurer
import app.model5.LoggedInUserData
import app.model5.RecordMeetingResponse
import app.model5.RemoteMeetingData
import app.model5.TranscriptionResponse
import app.model5.UpsertMeetingRequest
import app.state.FetchResult
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.http.headersOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Meeting requests of MeetingRepositoryImpl, answered by a MockEngine with the app's own JSON settings. */
@RunWith(RobolectricTestRunner::class)
class MeetingRepositoryImplTest {

    /**
     * Every request the engine sees, in arrival order, so requests[0] is the first call a test
     * makes.
     */
    private val requests = mutableListOf<HttpRequestData>()
    /**
     * A first-in, first-out queue of reply bodies; removeFirst on an empty deque throws
     * NoSuchElementException, so a test that makes more calls than it queued replies fails inside
     * the engine.
     */
    private val replies = ArrayDeque<String>()
    /**
     * Only the access token is set; the tests expect it back as the Authorization value "Bearer
     * tok".
     */
    private val user = LoggedInUserData(accessToken = "tok")

    /**
     * JUnit creates a new test class object for each test method, so requests and replies start
     * empty in every test.
     */
    private val repository = MeetingRepositoryImpl(
        HttpClient(MockEngine { request ->
            requests += request
            // Every reply is a 200 with a JSON content type, so success or failure rests only on
            // the body: a status and message with no data is expected to come back as OnFailure.
            respond(replies.removeFirst(), HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
        }) { install(ContentNegotiation, JsonContentNegotiationAltConfigurer) }
    )

    /**
     * Reads a recorded request's body as text; the cast holds only when the body was sent as
     * ByteArrayContent and throws ClassCastException for any other OutgoingContent.
     */
    private fun bodyText(i: Int) = String((requests[i].body as OutgoingContent.ByteArrayContent).bytes())

    /** Job 106: an instant (personal) meeting is created at livestream.example/room/create-room. */
    @Test
    fun instantMeetingIsCreatedAsAPersonalRoom() = runBlocking {
        // Reply to the first call: its data is expected to surface as the meeting, with meetingId
        // r1.
        replies += """{"status":200,"message":"ok","data":{"meetingId":"r1","name":"Asha's room"}}"""
        // Reply to the second call: status 400 and no data, which the last assertion expects as
        // OnFailure carrying "Not allowed".
        replies += """{"status":400,"message":"Not allowed"}"""

        // personal is passed as the string "true", not a boolean; single() fails if the flow emits
        // no value or more than one.
        val created = repository.upsertMeeting(user, UpsertMeetingRequest(personal = "true", autoRecord = true)).single()

        // The cast throws ClassCastException when the first result is not OnSuccess, so the test
        // stops here on a failed create.
        val meeting = (created as FetchResult.OnSuccess<RemoteMeetingData>).data
        assertEquals("r1", meeting.meetingId)
        assertEquals("https://meet.example/room/r1", meeting.inviteLink)
        assertEquals("https://livestream.example/room/create-room", requests[0].url.toString())
        assertEquals(HttpMethod.Post, requests[0].method)
        assertEquals("Bearer tok", requests[0].headers[HttpHeaders.Authorization])
        // A default UpsertMeetingRequest takes the queued 400 reply.
        assertEquals(FetchResult.OnFailure("Not allowed"), repository.upsertMeeting(user, UpsertMeetingRequest()).single())
    }

    /** Job 115: a reaction is posted to api.example/room/{id}/reaction as {"reactionType": ...}. */
    @Test
    fun reactionIsPostedToTheRoom() = runBlocking {
        // The reply's content is not checked; it only lets the request complete.
        replies += """{"ok":true}"""
        // The result is discarded; only what was sent is checked.
        repository.observeReactions(user, "r1", "clap").single()
        assertEquals("https://api.example/room/r1/reaction", requests[0].url.toString())
        // The body is parsed back as JSON, so key order and spacing don't matter, only that
        // reactionType holds the third argument.
        assertEquals("clap", Json.parseToJsonElement(bodyText(0)).jsonObject["reactionType"]!!.jsonPrimitive.content)
    }

    /** Job 116: recording is toggled at livestream.service.example; a reply without data is a failure. */
    @Test
    fun recordingToggleReportsTheNewState() = runBlocking {
        replies += """{"status":200,"message":"ok","data":{"recording":true}}"""
        replies += """{"status":403,"message":"Only the host may record"}"""
        // data {"recording":true} is expected to decode to RecordMeetingResponse(true).
        assertEquals(FetchResult.OnSuccess(RecordMeetingResponse(true)), repository.recordMeeting(user, "r1").single())
        assertEquals("https://livestream.service.example/room/r1/toggle-recording", requests[0].url.toString())
        // The same call, now answered by the 403 reply with no data: its message becomes the
        // failure text.
        assertEquals(FetchResult.OnFailure("Only the host may record"), repository.recordMeeting(user, "r1").single())
    }

    /** Job 117: live transcription is toggled at livestream.service.example/room/{id}/toggle-transcription. */
    @Test
    fun transcriptionToggleReportsTheNewState() = runBlocking {
        // The reply's key is transcripting, which is expected to decode into
        // TranscriptionResponse(true).
        replies += """{"status":200,"message":"ok","data":{"transcripting":true}}"""
        assertEquals(FetchResult.OnSuccess(TranscriptionResponse(true)), repository.transcription(user, "r1").single())
        // Recording and transcription go to livestream.service.example, while reactions and ending
        // go to api.example.
        assertEquals("https://livestream.service.example/room/r1/toggle-transcription", requests[0].url.toString())
    }

    /** A meeting's services are asked for with its passcode as one query value, whatever characters it holds. */
    @Test
    fun servicesAreFetchedWithThePasscode() = runBlocking {
        // Empty recordings and transcriptions lists are enough for a success; the test does not
        // look inside data.
        replies += """{"status":200,"message":"","data":{"recordings":[],"transcriptions":[]}}"""
        assertTrue(repository.getMeetingServices(user, "r1", "Q&A 1").single() is FetchResult.OnSuccess)
        // Only the encoded path is compared, so the host is left unchecked here.
        assertEquals("/room/r1/room-detail", requests[0].url.encodedPath)
        // parameters decodes the query, so this passes only if the & and the space in "Q&A 1" were
        // encoded; an unencoded & would split it into passcode "Q" and a stray parameter.
        assertEquals("Q&A 1", requests[0].url.parameters["passcode"])
    }

    /** Job 121: ending a meeting sends DELETE api.example/room/{id}. */
    @Test
    fun endingAMeetingDeletesTheRoom() = runBlocking {
        // An empty JSON object is queued because the engine needs a reply; its content is not
        // asserted.
        replies += "{}"
        // endMeeting is called directly, not collected as a flow; the request must be recorded by
        // the time it returns, or requests[0] throws.
        repository.endMeeting(user, "r1")
        assertEquals(HttpMethod.Delete, requests[0].method)
        // DELETE goes to the room path itself, with no action segment after the id.
        assertEquals("https://api.example/room/r1", requests[0].url.toString())
        assertEquals("Bearer tok", requests[0].headers[HttpHeaders.Authorization])
    }
}
