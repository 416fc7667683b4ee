/*
 * Fetches the logged-in user's profile from the livestream service with RoomFlowSource's client
 * and emits it as a single FetchResult from a cold flow.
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
import app.model5.UserRegisteredResponse
import app.state.FetchResult

internal fun RoomFlowSource.userDetail(
    loggedInUserData: LoggedInUserData?
): Flow<FetchResult<UserRegisteredResponse>> =
    flow {
        val result = try {
            val response =
                client.get("https://livestream.service.example/user") {
                    header(HttpHeaders.Authorization, "Bearer ${loggedInUserData?.accessToken}")
                }.body<UserRegisteredResponse>()
            // The body is decoded straight into UserRegisteredResponse with no ResponseHolder
            // wrapper, unlike the room endpoints, so any successful decode is reported as success.
            FetchResult.OnSuccess(response)
        } catch (e: Exception) {
            // Cancellation passes through, and every other exception becomes OnFailure with its
            // localized message.
            if (e is CancellationException) throw e
            FetchResult.OnFailure(e.localizedMessage)
        }
        emit(result)
    }
