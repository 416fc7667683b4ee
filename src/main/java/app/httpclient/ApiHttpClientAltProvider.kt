/*
 * Builds a new HttpClient on every call, using the engine Ktor finds at runtime and the alternate
 * configuration.
 */
package app.httpclient

import io.ktor.client.HttpClient

internal object ApiHttpClientAltProvider : Function0<HttpClient> {
    override fun invoke(): HttpClient {
        return HttpClient(ApiHttpClientAltConfigurer)
    }
}
