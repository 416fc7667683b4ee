/*
 * Checks that LoggerViewModel.logActions sends one POST to the client log endpoint with the user's
 * bearer token and a JSON body describing the action. The mock engine pushes each request and its
 * body text into an unbounded channel, and the test waits on that channel, so the check does not
 * depend on when the request goes out relative to logActions returning. The client is built with
 * ApiHttpClientAltConfigurer, and the view model reaches it through LoggerRepositoryImpl wrapped
 * in MultiDelegate.
 */
package com.jalrivan.meetup.viewmodel

import app.core.util.MultiDelegate
import app.httpclient.ApiHttpClientAltConfigurer
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import com.jalrivan.meetup.data.repository.impl.LoggerRepositoryImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 123: client-side meeting logging posts the action, with the meeting's details, to api.example/logger/client-logs. */
@RunWith(RobolectricTestRunner::class)
class LoggerViewModelTest {
    @Test
    fun anActionIsPostedToTheClientLogs() = runBlocking {
        // UNLIMITED capacity means send in the engine never suspends waiting for the test to
        // receive.
        val sent = Channel<Pair<HttpRequestData, String>>(Channel.UNLIMITED)
        val client = HttpClient(MockEngine { request ->
            val body = request.body as OutgoingContent.ByteArrayContent
            // The body is read inside the engine while it is still ByteArrayContent; the cast
            // throws for any other content type.
            sent.send(request to String(body.bytes()))
            // A 200 reply with an empty object; the response is never examined.
            respond("{}")
        }, ApiHttpClientAltConfigurer)
        val viewModel = LoggerViewModel(MultiDelegate(LoggerRepositoryImpl(client)))

        // Only the username, access token and roomId are set; the last argument is null.
        viewModel.logActions(LoggedInUserData(username = "asha", accessToken = "tok"),
            LocalMeetingData().apply { roomId = "r1" }, "Camera on", null)

        // withTimeout caps the wait at 10000 ms, so a request that never comes fails with
        // TimeoutCancellationException instead of hanging runBlocking.
        val (request, body) = withTimeout(10_000) { sent.receive() }
        assertEquals("https://api.example/logger/client-logs", request.url.toString())
        assertEquals(HttpMethod.Post, request.method)
        assertEquals("Bearer tok", request.headers[HttpHeaders.Authorization])
        // The body is parsed as JSON, so key order and spacing don't matter.
        val json = Json.parseToJsonElement(body).jsonObject
        // INFO and ANDROID are fixed values the logger is expected to add itself; only the message
        // comes from the call.
        assertEquals("INFO", json["type"]!!.jsonPrimitive.content)
        assertEquals("Camera on", json["message"]!!.jsonPrimitive.content)
        assertEquals("ANDROID", json["platform"]!!.jsonPrimitive.content)
        // details is a JSON string, not an object; the test only needs it to contain roomId=r1,
        // the text form of the meeting's room id.
        assertTrue(json["details"]!!.jsonPrimitive.content.contains("roomId=r1"))
    }
}
