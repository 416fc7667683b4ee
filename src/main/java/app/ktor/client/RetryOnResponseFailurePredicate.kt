/*
 * Marks a response for retry when its status is outside the 2xx success range: a 404 or 503
 * returns true, and a 204 returns false.
 */
package app.ktor.client

import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

object RetryOnResponseFailurePredicate: (HttpRequestRetry.ShouldRetryContext, HttpRequest, HttpResponse) -> Boolean {

  override fun invoke(
    config: HttpRequestRetry.ShouldRetryContext,
    request: HttpRequest,
    response: HttpResponse,
  ): Boolean = !response.status.isSuccess()
}
