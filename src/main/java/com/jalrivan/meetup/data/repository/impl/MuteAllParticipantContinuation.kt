/*
 * Posts a mute-all request for a meeting and emits one FetchResult. It holds the server's message
 * on success or the exception's localized message on failure.
 */
package com.jalrivan.meetup.data.repository.impl

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import app.model5.LoggedInUserData
import app.state.FetchResult
import app.state.ResponseHolder

internal suspend fun FlowCollector<FetchResult<String>>.muteAllParticipant(
    httpClient: HttpClient,
    meetingId: String?,
    userData: LoggedInUserData?
) {
    val outcome = try {
        val url = "https://livestream.example/room/" + meetingId + "/mute-users"
        val httpResponse = httpClient.post(url) {
            header(
                HttpHeaders.Authorization,
                "Bearer ${userData?.accessToken}",
            )
        }
        // Only the message is read, so any response whose body decodes counts as success.
        val result = httpResponse.body<ResponseHolder<Nothing>>()
        FetchResult.OnSuccess(result.message)
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops instead of emitting a failure.
        if (e is CancellationException) throw e
        FetchResult.OnFailure(e.localizedMessage)
    }
    emit(outcome)
}
