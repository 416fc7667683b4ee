/*
 * Fetches per-day room counts for a month and year and emits one FetchResult holding the set of
 * (day, month, year) triples that have at least one room. Server errors become OnFailure with the
 * server message, and thrown exceptions other than cancellation become OnFailure with their
 * message.
 */
package com.jalrivan.meetup.data.repository.impl

import app.model5.LoggedInUserData
import app.state.FetchResult
import app.state.ResponseHolder
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

internal suspend fun FlowCollector<FetchResult<HashSet<Triple<Int, Int, Int>>>>.getCalendarEvents(
    httpClient: HttpClient,
    month: Int,
    year: Int,
    userData: LoggedInUserData?,
) {
    val result = try {
        val response = httpClient.get("https://livestream.example/room/rooms-count?month=$month&year=$year") {
            headers {
                append("Authorization", "Bearer ${userData?.accessToken}")
            }
        }.body<ResponseHolder<JsonObject>>()
        val eventSet = HashSet<Triple<Int, Int, Int>>()
        if (response.data != null) {
            // Keys are days of the month, values the number of rooms on that day
            val jsonObject = JSONObject(response.data.toString())
            for (key in jsonObject.keys()) {
                val roomCountThatDay = jsonObject.getInt(key)
                // For example, {"5":2,"9":0} with month 3 and year 2024 yields only (5, 3, 2024).
                // A non-numeric key throws in toInt and ends as OnFailure.
                if (roomCountThatDay != 0) eventSet.add(Triple(key.toInt(), month, year))
            }
            FetchResult.OnSuccess(eventSet)
        } else FetchResult.OnFailure(response.message)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        FetchResult.OnFailure(e.localizedMessage)
    }
    emit(result)
}
