/*
 * Fetches a meeting's room details over HTTP and emits one FetchResult into the calling flow. On
 * success it carries the decoded data. On failure it carries the server message or the exception's
 * localized message.
 */
package com.jalrivan.meetup.data.repository.impl

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.encodeURLParameter
import kotlinx.coroutines.flow.FlowCollector
import app.model5.LoggedInUserData
import app.model5.MeetingServiceResponse
import app.state.FetchResult
import app.state.ResponseHolder

internal suspend fun FlowCollector<FetchResult<MeetingServiceResponse>>.fetchMeetingServices(
    httpClient: HttpClient,
    meetingId: String,
    passcode: String?,
    userData: LoggedInUserData?
) {
    val fetchResult: FetchResult<MeetingServiceResponse> = try {
        // The meeting id and passcode are both URL-encoded, so an id "a/b" becomes a%2Fb. A null
        // passcode drops the query string entirely.
        val url = "https://livestream.example/room/" + meetingId.encodeURLParameter() + "/room-detail" +
            (if (passcode != null) "?passcode=" + passcode.encodeURLParameter() else "")
        val httpResponse = httpClient.get(url) {
            // The Authorization header is sent only when a token exists, so anonymous calls carry
            // no header.
            userData?.accessToken?.let { token ->
                header(
                    HttpHeaders.Authorization,
                    "Bearer $token"
                )
            }
        }
        val result = httpResponse.body<ResponseHolder<MeetingServiceResponse>>()
        val data = result.data

        // A missing data field turns the server's message into the failure reason.
        if (data != null) {
            FetchResult.OnSuccess(data)
        } else {
            FetchResult.OnFailure(result.message)
        }
    } catch (e: Exception) {
        FetchResult.OnFailure(e.localizedMessage)
    }
    emit(fetchResult)
}
