/*
 * Sends one POST to the room's generate-token endpoint for the given meeting and emits exactly one
 * FetchResult into the collecting flow. The reply is decoded as a ResponseHolder: non-null data
 * becomes OnSuccess, otherwise the server's message becomes OnFailure.
 */
package com.jalrivan.meetup.data.repository.impl

import app.model5.LoggedInUserData
import app.model5.RoomTokenRequest
import app.model5.RoomTokenResponse
import app.state.FetchResult
import app.state.ResponseHolder
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FetchResult<RoomTokenResponse>>.generateToken(
    httpClient: HttpClient,
    meetingId: String,
    userData: LoggedInUserData?,
    roomTokenRequest: RoomTokenRequest?,
) {
    val result = try {
        val response = httpClient.post("https://livestream.example/room/$meetingId/generate-token") {
            headers {
                append("Authorization", "Bearer ${userData?.accessToken}")
            }
            // The request body is attached only when a RoomTokenRequest is given; with null the
            // POST is sent without a body.
            roomTokenRequest?.let {
                setBody(it)
            }
        }.body<ResponseHolder<RoomTokenResponse>>()
        if (response.data != null) FetchResult.OnSuccess(response.data)
        else FetchResult.OnFailure(response.message)
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops normally instead of emitting a failure;
        // every other exception becomes OnFailure.
        if (e is CancellationException) throw e
        FetchResult.OnFailure(e.localizedMessage)
    }
    emit(result)
}
