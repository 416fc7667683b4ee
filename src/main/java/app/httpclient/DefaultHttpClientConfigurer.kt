/*
 * Sets up the default Ktor client with JSON content negotiation, up to three retries with
 * exponential delay, a 60-second request timeout and a default JSON Content-Type header. Unlike
 * the two API configurers, it installs no logging plugin.
 */
package app.httpclient

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation

internal object DefaultHttpClientConfigurer : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(option: HttpClientConfig<*>) {
        option.install(ContentNegotiation, JsonContentNegotiationConfigurer)
        option.install(HttpRequestRetry, RetryConfigurer)
        option.install(HttpTimeout, DefaultTimeoutConfigurer)
        option.install(DefaultRequest, DefaultContentTypeHeaderConfigurer)
    }
}
