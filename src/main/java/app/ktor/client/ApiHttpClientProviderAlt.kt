/*
 * Creates a separate Ktor HttpClient on each invoke with the same settings as
 * ApiHttpClientProvider: full logging through HttpLogger, JSON serialization from
 * JsonInstanceHolder, a JSON Content-Type header on every request, and the same retry block.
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

object ApiHttpClientProviderAlt : () -> HttpClient {
    override fun invoke(): HttpClient = HttpClient {
        install(Logging) {
            logger = HttpLogger()
            level = LogLevel.ALL
        }

        install(ContentNegotiation) {
            json(JsonInstanceHolder.jsonInstance)
        }

        // The retry count is zero, while non-successful statuses and every exception are listed as
        // retry triggers.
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
