/*
 * Checks that MessagesRepositoryImpl fetches a page of a room's chat with a skip offset and the
 * bearer token, and maps the reply onto ChatMessage fields. The mock engine records each request
 * and answers it with the next queued body, first in first out, so the two replies serve the two
 * fetchMessages calls in order. A reply that carries data becomes OnSuccess; one with only a
 * message becomes OnFailure with that text.
 */
package com.jalrivan.meetup.data.repository.impl

import app.httpclient.JsonContentNegotiationAltConfigurer
import app.model5.ChatMessage
import app.model5.LoggedInUserData
import app.state.FetchResult
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A meeting room's chat: a page of messages, decoded with the JSON settings of the app's API client. */
@RunWith(RobolectricTestRunner::class)
class MessagesRepositoryImplTest {

    /**
     * Requests in arrival order; requests[0] is the first fetch.
     */
    private val requests = mutableListOf<HttpRequestData>()
    private val replies = ArrayDeque<String>()

    /**
     * ContentNegotiation with JsonContentNegotiationAltConfigurer decodes each reply; every reply
     * is a 200 with a JSON content type, so only the body tells success from failure.
     */
    private val repository = MessagesRepositoryImpl(
        HttpClient(MockEngine { request ->
            requests += request
            respond(replies.removeFirst(), HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
        }) { install(ContentNegotiation, JsonContentNegotiationAltConfigurer) }
    )

    @Test
    fun pageOfMessagesArrivesAndAReplyWithoutDataIsAFailure() = runBlocking {
        // count is expected to land in totalItems and by in createdBy.
        replies += """{"status":200,"message":"ok","data":{"count":1,"messages":[{"_id":"m1","message":"hello","by":{"username":"asha"}}]}}"""
        // No status and no data, only a message.
        replies += """{"message":"Room closed"}"""
        val user = LoggedInUserData(accessToken = "tok")

        // The first argument, 20, is sent as the skip query value.
        val page = repository.fetchMessages(20, user, "room-9").single()
        // Throws ClassCastException if the fetch did not succeed.
        val messages = (page as FetchResult.OnSuccess<ChatMessage>).data
        assertEquals(1, messages.totalItems)
        assertEquals("hello", messages.messages[0].message)
        assertEquals("asha", messages.messages[0].createdBy.username)
        assertEquals("https://api.example/room/room-9/message?skip=20", requests[0].url.toString())
        assertEquals("Bearer tok", requests[0].headers[HttpHeaders.Authorization])

        // skip 0 takes the second reply; the OnFailure text is that reply's message.
        assertEquals(FetchResult.OnFailure("Room closed"), repository.fetchMessages(0, user, "room-9").single())
    }
}
