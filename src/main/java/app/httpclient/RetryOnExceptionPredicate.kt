/*
 * Returns true for every exception and ignores its arguments, so thrown failures are retried until
 * three retries are used.
 */
package app.httpclient

import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.request.HttpRequestBuilder

internal object RetryOnExceptionPredicate :
    Function3<HttpRequestRetry.ShouldRetryContext, HttpRequestBuilder, Throwable, Boolean> {
    override fun invoke(
        context: HttpRequestRetry.ShouldRetryContext,
        request: HttpRequestBuilder,
        cause: Throwable,
    ): Boolean =
        true
}
