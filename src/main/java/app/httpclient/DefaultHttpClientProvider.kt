/*
 * Builds a new HttpClient with the default configuration on every call. It is the only provider
 * here not marked internal.
 */
package app.httpclient

import io.ktor.client.HttpClient

object DefaultHttpClientProvider : Function0<HttpClient> {
    override fun invoke(): HttpClient {
        return HttpClient(
            DefaultHttpClientConfigurer,
        )
    }
}
