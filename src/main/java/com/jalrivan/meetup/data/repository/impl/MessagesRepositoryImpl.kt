/*
 * Reads a room's chat messages and posts new ones over HTTP with Ktor, sending the user's access
 * token as a bearer header. Fetching returns a cold flow that makes one GET per collection and
 * emits a single success or failure value. Publishing is a suspend call that throws instead of
 * returning a result.
 */
package com.jalrivan.meetup.data.repository.impl

import app.state.FetchResult
import app.state.ResponseHolder
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.model5.LoggedInUserData
import app.model5.ChatMessage
import repository.MessagesRepository

class MessagesRepositoryImpl(
    private val httpClient: HttpClient,
) : MessagesRepository {
    override fun fetchMessages(
        skipSize: Int,
        userData: LoggedInUserData?,
        roomId: String,
    ): Flow<FetchResult<ChatMessage>> {
        return flow {
            val result = try {
                val response =
                    httpClient.get {
                        // skipSize goes into the skip query value unchanged, so 20 yields a URL
                        // ending in message?skip=20.
                        url("https://api.example/room/$roomId/message?skip=$skipSize")
                        // With null userData the header is still sent, carrying the text "Bearer
                        // null".
                        header("Authorization", "Bearer ${userData?.accessToken}")
                    }
                val res: ResponseHolder<ChatMessage> = response.body()
                // A null data field counts as a failure even on a successful status, and carries
                // the server's message.
                if (res.data != null) {
                    FetchResult.OnSuccess(res.data!!)
                } else {
                    FetchResult.OnFailure(res.message)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the collecting coroutine stops normally instead of
                // receiving a failure value.
                if (e is CancellationException) throw e
                // Any other error, from the network or from decoding, becomes a failure whose
                // message may be null.
                FetchResult.OnFailure(e.localizedMessage)
            }
            emit(result)
        }
    }

    /**
     * A failed or refused publish throws to the caller. The response text is read and dropped.
     */
    override suspend fun publishMessage(
        userData: LoggedInUserData?,
        meetingId: String,
        message: String,
    ) {
        try {
            val payload =
                buildJsonObject {
                    put("message", message)
                }
            httpClient.post {
                url("https://api.example/room/$meetingId/message")
                header("Authorization", "Bearer ${userData?.accessToken}")
                setBody(payload)
                // With expectSuccess set, Ktor throws for any non-2xx status, which is how a
                // refused publish reaches the caller.
                expectSuccess = true
            }.bodyAsText()
        } catch (e: Exception) {
            // A failed publish goes to the caller, which keeps the message.
            throw e
        }
    }
}
