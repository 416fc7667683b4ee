/*
 * Asks for a retry whenever the response status lies outside the range 200 to 299. A 502 or 401
 * returns true and is retried, while a 200 returns false.
 */
package app.httpclient

import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal object RetryIfStatusPredicate :
    Function3<HttpRequestRetry.ShouldRetryContext, HttpRequest, HttpResponse, Boolean> {
    override fun invoke(
        context: HttpRequestRetry.ShouldRetryContext,
        request: HttpRequest,
        response: HttpResponse,
    ): Boolean {
        return !response.status.isSuccess()
    }
}
