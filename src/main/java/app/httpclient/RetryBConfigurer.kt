/*
 * Allows up to three retries with exponentially growing delays between attempts. Passing -1 to the
 * predicate setters keeps the limit at three.
 */
package app.httpclient

import io.ktor.client.plugins.HttpRequestRetry

internal object RetryBConfigurer : Function1<HttpRequestRetry.Configuration, Unit> {
    override fun invoke(option: HttpRequestRetry.Configuration) {
        option.maxRetries = 3
        option.exponentialDelay()
        option.retryIf(-1, RetryIfStatusBPredicate)
        option.retryOnExceptionIf(-1, RetryOnExceptionBPredicate)
    }
}
