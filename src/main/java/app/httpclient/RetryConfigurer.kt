/*
 * Allows up to three retries with exponentially growing delays. Passing -1 to the predicate
 * setters leaves that limit at three.
 */
package app.httpclient

import io.ktor.client.plugins.HttpRequestRetry

internal object RetryConfigurer : Function1<HttpRequestRetry.Configuration, Unit> {
    override fun invoke(option: HttpRequestRetry.Configuration) {
        option.maxRetries = 3
        option.exponentialDelay()
        option.retryIf(-1, RetryIfStatusPredicate)
        option.retryOnExceptionIf(-1, RetryOnExceptionPredicate)
    }
}
