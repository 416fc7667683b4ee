/*
 * Sends one client log record per call as a JSON POST authorised with the user's access token, and
 * swallows any exception so logging never fails the caller. The body carries the type and severity
 * by enum name, plus the message, the details and a fixed platform value; the reply is read as
 * text and dropped.
 */
package com.jalrivan.meetup.data.repository.impl


import io.ktor.client.statement.bodyAsText
import app.model5.LoggedInUserData
import domain.LoggerRepository
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.meeting.logging.LogSeverity
import app.meeting.logging.LogType

/**
 * Concrete `LoggerRepository` implementation backed by existing HTTP client.
 */
class LoggerRepositoryImpl(
    private val httpClient: HttpClient
) : LoggerRepository {

    override suspend fun log(
        user: LoggedInUserData?,
        type: LogType,
        message: String?,
        details: String,
        severity: LogSeverity
    ) {
        try {
            val response = httpClient.post("https://api.example/logger/client-logs") {
                header(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
                // build incrementally
                val json = buildJsonObject {
                    put("type", type.name)
                    put("message", message)
                    put("details", details)
                    put("severity", severity.name)
                    // Uppercasing gives the fixed value ANDROID for every record.
                    put("platform", "Android".uppercase())
                }
                setBody(json)
            }
            // Reading the body completes the exchange; the text itself is never used.
            response.bodyAsText()
        } catch (e: Exception) {
            // Logging failures are ignored
        }
    }
}
