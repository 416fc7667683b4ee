/*
 * Sets up request retry with exponential delay between attempts, and uses the two predicate
 * objects to decide which failed responses and thrown exceptions are retried.
 */
package app.ktor.client

import io.ktor.client.plugins.HttpRequestRetry

object RetryConfigurer: (HttpRequestRetry.Configuration) -> Unit {

  override fun invoke(config: HttpRequestRetry.Configuration) {
    with(config) {
      maxRetries = 0
      exponentialDelay()

      retryIf(maxRetries = -1, block = RetryOnResponseFailurePredicate)
      retryOnExceptionIf(maxRetries = -1, block = RetryOnExceptionPredicate)
    }
  }
}
