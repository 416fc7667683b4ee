/*
 * Checks that WildcardUseCase sends the right GoRoundTableRepositoryImpl calls to put a user on
 * stage, take them off and reject a wildcard request, and that a failed call is not thrown to the
 * caller. The mock engine records each request before answering, so even a request that then
 * throws is counted. When failing is set, the engine throws IOException in place of a reply.
 * Request bodies go out as TextContent JSON and are read back into a flat map of strings.
 */
package com.prinoria.domain.usecase

import android.app.Application
import app.ktor.client.JsonInstanceHolder
import com.prinoria.data.repository.impl.GoRoundTableRepositoryImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** The live room's wildcard: the host puts a listener on stage, takes them off, and answers a request. */
// Robolectric, as kotlinx.coroutines looks up android.os.Build once per JVM.
@RunWith(RobolectricTestRunner::class)
class WildcardUseCaseTest {

    /**
     * Recorded in call order, including requests whose handling then throws.
     */
    private val requests = mutableListOf<HttpRequestData>()
    /**
     * Once set, every later request makes the engine throw IOException.
     */
    private var failing = false

    // The JSON and default-header setup of the app's ApiHttpClientProviderAlt, over a mock engine.
    private val useCase = WildcardUseCase(GoRoundTableRepositoryImpl(
        HttpClient(MockEngine { request ->
            requests += request
            if (failing) throw IOException("offline")
            // An empty 200 body answers every call; the assertions check only what was sent.
            respond("", HttpStatusCode.OK)
        }) {
            install(ContentNegotiation) { json(JsonInstanceHolder.jsonInstance) }
            install(DefaultRequest) { header(HttpHeaders.ContentType, ContentType.Application.Json) }
        }
    ))

    /**
     * Flattens the JSON body to key-value strings; jsonPrimitive throws if any value is an object
     * or array, so the map comparisons also show the body is flat.
     */
    private fun body(i: Int) =
        Json.parseToJsonElement((requests[i].body as TextContent).text).jsonObject.mapValues { it.value.jsonPrimitive.content }

    @Test
    fun wildcardIsAddedRemovedAndARequestRejected() = runBlocking {
        // false adds a wildcard and true removes one; u-7 is the user put on and taken off stage.
        useCase.invokeWithFlag(false, "tok", "rt-1", "u-7")
        useCase.invokeWithFlag(true, "tok", "rt-1", "u-7")
        // With false the request is rejected; the third argument, "ignored", does not appear in
        // the body asserted below.
        useCase.invokeSearch("tok", "rt-1", "ignored", false)

        assertEquals("https://go.api.example/v1/roundtable/add-wildcard", requests[0].url.toString())
        // Exactly these two keys: assertEquals on the maps fails on any extra field.
        assertEquals(mapOf("roundtable_id" to "rt-1", "wildcard_userid" to "u-7"), body(0))
        // The first argument, tok, becomes the bearer token.
        assertEquals("Bearer tok", requests[0].headers[HttpHeaders.Authorization])
        assertEquals("https://go.api.example/v1/roundtable/remove-wildcard", requests[1].url.toString())
        assertEquals("https://go.api.example/v1/roundtable/accept-wildcard-request", requests[2].url.toString())
        // The reject body carries the room and action REJECT, with no user id.
        assertEquals(mapOf("roundtable_id" to "rt-1", "action" to "REJECT"), body(2))
    }

    @Test
    fun aFailedCallIsSwallowed() = runBlocking {
        // Set before the call, so its one request throws IOException inside the engine.
        failing = true
        // Reaching the next line shows invokeSearch did not rethrow the failure.
        useCase.invokeSearch("tok", "rt-1", "ignored", true)
        // Exactly one request: the failed call is not retried.
        assertEquals(1, requests.size)
    }
}
