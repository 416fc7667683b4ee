/*
 * Builds a new HttpClient on every call, using the engine Ktor finds at runtime and the API
 * configuration.
 */
package app.httpclient

import io.ktor.client.HttpClient

internal object ApiHttpClientProvider : Function0<HttpClient> {
    override fun invoke(): HttpClient {
        return HttpClient(ApiHttpClientConfigurer)
    }
}
