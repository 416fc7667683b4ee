/*
 * Builds a new Ktor HttpClient on every invoke, so each caller gets its own client and engine
 * rather than a shared one. Requests and responses are logged in full through HttpLogger. Bodies
 * go through the shared JsonInstanceHolder configuration, and each request gets a JSON
 * Content-Type header by default.
 */
package app.ktor.client

import app.logging.HttpLogger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json

object ApiHttpClientProvider : () -> HttpClient {
    override fun invoke(): HttpClient = HttpClient {
        install(Logging) {
            logger = HttpLogger()
            level = LogLevel.ALL
        }
        install(ContentNegotiation) {
            json(JsonInstanceHolder.jsonInstance)
        }

        // The retry count is set to zero, and the conditions mark any non-2xx response and any
        // thrown exception as retryable.
        install(HttpRequestRetry) {
            maxRetries = 0
            exponentialDelay()
            retryIf { _, response -> !response.status.isSuccess() }
            retryOnExceptionIf { _, _ -> true }
        }

        install(DefaultRequest) {
            header(HttpHeaders.ContentType, ContentType.Application.Json)
        }
    }
}
