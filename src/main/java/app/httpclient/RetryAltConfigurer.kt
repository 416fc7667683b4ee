/*
 * Sets the retry limit to zero, so each request is sent once. Passing -1 to the two predicate
 * setters keeps that limit at zero.
 */
package app.httpclient

import io.ktor.client.plugins.HttpRequestRetry

internal object RetryAltConfigurer : Function1<HttpRequestRetry.Configuration, Unit> {
    override fun invoke(option: HttpRequestRetry.Configuration) {
        option.maxRetries = 0
        option.exponentialDelay()
        option.retryIf(-1, RetryIfStatusAltPredicate)
        option.retryOnExceptionIf(-1, RetryOnExceptionAltPredicate)
    }
}
