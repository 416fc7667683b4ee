/*
 * Limits a whole request, from sending to the end of the response, to 60,000 ms, which is 60
 * seconds.
 */
package app.httpclient

import io.ktor.client.plugins.HttpTimeout

internal object DefaultTimeoutConfigurer : Function1<HttpTimeout.HttpTimeoutCapabilityConfiguration, Unit> {
    override fun invoke(option: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        val timeout = 60_000.toLong()
        option.requestTimeoutMillis = timeout
    }
}
