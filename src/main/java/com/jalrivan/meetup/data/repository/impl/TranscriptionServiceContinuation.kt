/*
 * Fetches transcriptions for a meeting and emits one FetchResult into the calling flow. The
 * request URL is built by transcriptionServiceUrl from the meeting id, passcode, skip and optional
 * transcription id.
 */
package com.jalrivan.meetup.data.repository.impl

import api.transcriptionServiceUrl
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.flow.FlowCollector
import app.model5.LoggedInUserData
import app.model5.TranscriptionServiceResponse
import app.state.FetchResult
import app.state.ResponseHolder

internal suspend fun FlowCollector<FetchResult<TranscriptionServiceResponse>>.fetchTranscriptionService(
    httpClient: HttpClient,
    meetingId: String,
    passcode: String?,
    transcriptionId: String?,
    skip: Int,
    userData: LoggedInUserData?
) {
    val fetchResult: FetchResult<TranscriptionServiceResponse> = try {
        val httpResponse = httpClient.get(transcriptionServiceUrl(meetingId, passcode, skip, transcriptionId)) {
            // The Bearer header is added only when the user has a token.
            userData?.accessToken?.let { token ->
                header(
                    HttpHeaders.Authorization,
                    "Bearer $token"
                )
            }
        }
        val result = httpResponse.body<ResponseHolder<TranscriptionServiceResponse>>()
        val userInfo = result.data

        // An empty transcription list counts as a failure, so collectors never get a success
        // without entries. The server message becomes the reason.
        if (userInfo != null && userInfo.transcriptions.isNotEmpty()) {
            FetchResult.OnSuccess(userInfo)
        } else {
            FetchResult.OnFailure(result.message)
        }
    } catch (e: Exception) {
        // Network and decoding errors surface as the exception's localized message.
        FetchResult.OnFailure(e.localizedMessage)
    }
    emit(fetchResult)
}
