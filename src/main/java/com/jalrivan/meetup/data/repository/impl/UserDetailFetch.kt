package com.jalrivan.meetup.data.repository.impl

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.model5.LoggedInUserData
import app.model5.UserRegisteredResponse
import app.state.FetchResult

/**
 * Cold flow: each collection sends a new request and emits exactly one result before completing.
 */
internal fun RoomFlowSource.userDetail(
    loggedInUserData: LoggedInUserData?
): Flow<FetchResult<UserRegisteredResponse>> =
    flow {
        try {
            val response =
                client.get("https://livestream.service.example/user") {
                    header(HttpHeaders.Authorization, "Bearer ${loggedInUserData?.accessToken}")
                }.body<UserRegisteredResponse>()
            emit(FetchResult.OnSuccess(response))
        } catch (e: Exception) {
            // localizedMessage may be null, so the Failure can carry no text.
            emit(FetchResult.OnFailure(e.localizedMessage))
        }
    }
