/*
 * Adds a Content-Type header of application/json to the default request settings; the header is
 * the same one ContentTypeHeaderConfigurer sets.
 */
package app.httpclient

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders

internal object DefaultContentTypeHeaderConfigurer : Function1<DefaultRequest.DefaultRequestBuilder, Unit> {
    override fun invoke(option: DefaultRequest.DefaultRequestBuilder) {
        option.header(
            HttpHeaders.ContentType,
            ContentType.Application.Json,
        )
    }
}
