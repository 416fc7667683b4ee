/*
 * Toggles transcription for a room through the livestream service and reports the result as one
 * FetchResult. Every collector of this cold flow triggers its own GET request with the caller's
 * bearer token.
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
import app.model5.TranscriptionResponse
import app.state.FetchResult
import app.state.ResponseHolder

internal fun MeetingRepositoryImpl.transcription(
    meetingId: String,
    userData: LoggedInUserData?
): Flow<FetchResult<TranscriptionResponse>> =
    flow {
        // The try covers both the request and decoding into ResponseHolder, so transport and
        // parsing errors both end as OnFailure.
        val result = try {
            val response =
                httpClient.get("https://livestream.service.example/room/$meetingId/toggle-transcription") {
                    header(HttpHeaders.Authorization, "Bearer ${userData?.accessToken}")
                }.body<ResponseHolder<TranscriptionResponse>>()
            val data = response.data
            // A missing data field is treated as a failure, passing along whatever message the
            // server sent.
            if (data != null) {
                FetchResult.OnSuccess(data)
            } else {
                FetchResult.OnFailure(response.message)
            }
        } catch (e: Exception) {
            // Rethrowing cancellation keeps coroutine cancellation working; without it a cancelled
            // collector would get an OnFailure.
            if (e is CancellationException) throw e
            FetchResult.OnFailure(e.localizedMessage)
        }
        emit(result)
    }
