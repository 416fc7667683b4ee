/*
 * Returns a fresh HttpClient per invoke with full HttpLogger logging and the same retry settings
 * as the other providers. It installs no content negotiation and no default Content-Type header.
 */
package app.ktor.client

import app.logging.HttpLogger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.isSuccess

object ApiHttpClientProviderB : () -> HttpClient {
    override fun invoke(): HttpClient = HttpClient {
        install(Logging) {
            logger = HttpLogger()
            level = LogLevel.ALL
        }

        install(HttpRequestRetry) {
            maxRetries = 0
            exponentialDelay()
            retryIf { _, response -> !response.status.isSuccess() }
            retryOnExceptionIf { _, _ -> true }
        }
    }
}
