/*
 * Runs a user search against the node service by POSTing the query as JSON and emits one
 * FetchResult holding the matched users. The request, the decoding and the empty-result check all
 * happen inside one try. As a result, each collection of this cold flow yields a single success or
 * failure value unless it is cancelled.
 */
package com.jalrivan.meetup.data.repository.impl

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.model5.LoggedInUserData
import app.model5.SearchUserData
import app.state.FetchResult
import app.state.ResponseHolder

internal fun RoomFlowSource.userSearch(
    loggedInUserData: LoggedInUserData?,
    query: String
): Flow<FetchResult<List<SearchUserData>>> =
    flow {
        val result = try {
            val response =
                client.post("https://node.service.example/round-table/exclusive-search") {
                    header(HttpHeaders.Authorization, "Bearer ${loggedInUserData?.accessToken}")
                    setBody(
                        buildJsonObject {
                            // The query string is sent unchanged under the search_term key, and an
                            // empty query is still posted.
                            put("search_term", query)
                        }
                    )
                }.body<ResponseHolder<List<SearchUserData>>>()

            val data = response.data
            // An empty result list is reported as a failure with the server's message.
            if (data != null && data.isNotEmpty()) {
                FetchResult.OnSuccess(data)
            } else {
                FetchResult.OnFailure(response.message)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled search ends quietly instead of emitting a
            // failure.
            if (e is CancellationException) throw e
            FetchResult.OnFailure(e.localizedMessage)
        }
        emit(result)
    }
