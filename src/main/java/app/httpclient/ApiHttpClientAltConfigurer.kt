/*
 * Sets up a Ktor client by installing four plugins in order: full logging, JSON content
 * negotiation, retry with a limit of zero extra attempts, and default request headers for JSON
 * content type and a device-info user-agent. No timeout plugin is installed.
 */
package app.httpclient

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging

internal object ApiHttpClientAltConfigurer : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(client: HttpClientConfig<*>) {
        client.install(Logging, LoggingConfigurer)
        client.install(ContentNegotiation, JsonContentNegotiationAltConfigurer)
        client.install(HttpRequestRetry, RetryAltConfigurer)
        client.install(DefaultRequest, DeviceUserAgentConfigurer)
    }
}
