/*
 * Returns true for every exception and ignores its arguments. Under RetryAltConfigurer's limit of
 * zero, this still brings no retry.
 */
package app.httpclient

import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.request.HttpRequestBuilder

internal object RetryOnExceptionAltPredicate :
    Function3<HttpRequestRetry.ShouldRetryContext, HttpRequestBuilder, Throwable, Boolean> {
    override fun invoke(
        context: HttpRequestRetry.ShouldRetryContext,
        request: HttpRequestBuilder,
        cause: Throwable,
    ): Boolean =
        true
}
