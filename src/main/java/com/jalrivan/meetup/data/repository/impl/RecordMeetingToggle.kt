/*
 * Asks the livestream service to toggle recording for one room and wraps the outcome in a single
 * FetchResult. The flow is cold, so each collection sends a fresh GET request.
 */
package com.jalrivan.meetup.data.repository.impl

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.model5.LoggedInUserData
import app.model5.RecordMeetingResponse
import app.state.FetchResult
import app.state.ResponseHolder

internal fun MeetingRepositoryImpl.recordMeeting(
    meetingId: String,
    userData: LoggedInUserData?
): Flow<FetchResult<RecordMeetingResponse>> =
    flow {
        // The HTTP call and the body decoding both sit inside the try, so network errors and
        // malformed JSON alike become OnFailure instead of escaping the flow.
        val result = try {
            val response =
                httpClient.get("https://livestream.service.example/room/$meetingId/toggle-recording") {
                    header(HttpHeaders.Authorization, "Bearer ${userData?.accessToken}")
                }.body<ResponseHolder<RecordMeetingResponse>>()
            val data = response.data
            // A response whose data is null counts as a failure and carries the server's message.
            if (data != null) {
                FetchResult.OnSuccess(data)
            } else {
                FetchResult.OnFailure(response.message)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the collecting coroutine stops normally rather than
            // receiving a failure result.
            if (e is CancellationException) throw e
            FetchResult.OnFailure(e.localizedMessage)
        }
        emit(result)
    }
