/*
 * Sets up a Ktor client with full logging, JSON content negotiation, up to three retries with
 * exponential delay, a 60-second whole-request timeout, and a default JSON Content-Type header.
 * Each plugin's settings live in a separate configurer object, so changes belong there.
 */
package app.httpclient

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging

internal object ApiHttpClientConfigurer : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(client: HttpClientConfig<*>) {
        client.install(Logging, LoggingAltConfigurer)

        client.install(ContentNegotiation, JsonContentNegotiationBConfigurer)

        client.install(HttpRequestRetry, RetryBConfigurer)

        client.install(HttpTimeout, RequestTimeoutConfigurer)

        client.install(DefaultRequest, ContentTypeHeaderConfigurer)
    }
}
