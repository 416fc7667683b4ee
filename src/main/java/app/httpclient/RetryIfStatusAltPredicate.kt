/*
 * Asks for a retry whenever the response status falls outside the range 200 to 299. A 503, 404 or
 * 304 returns true and is retried, while a 204 returns false.
 */
package app.httpclient

import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal object RetryIfStatusAltPredicate :
    Function3<HttpRequestRetry.ShouldRetryContext, HttpRequest, HttpResponse, Boolean> {
    override fun invoke(
        context: HttpRequestRetry.ShouldRetryContext,
        request: HttpRequest,
        response: HttpResponse,
    ): Boolean {
        return !response.status.isSuccess()
    }
}
