/*
 * Treats every exception as retryable and ignores the context, request and cause; the number of
 * retries is left to the retry configuration.
 */
package app.ktor.client

import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.request.HttpRequestBuilder

object RetryOnExceptionPredicate: (HttpRequestRetry.ShouldRetryContext, HttpRequestBuilder, Throwable) -> Boolean {

  override fun invoke(
    config: HttpRequestRetry.ShouldRetryContext,
    request: HttpRequestBuilder,
    cause: Throwable,
  ): Boolean = true
}
