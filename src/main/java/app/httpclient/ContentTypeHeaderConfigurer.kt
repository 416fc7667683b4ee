/*
 * Adds a Content-Type header of application/json to the client's default request settings, so
 * requests inherit it.
 */
package app.httpclient

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders

internal object ContentTypeHeaderConfigurer : Function1<DefaultRequest.DefaultRequestBuilder, Unit> {
    override fun invoke(option: DefaultRequest.DefaultRequestBuilder) {
        option.header(HttpHeaders.ContentType, ContentType.Application.Json)
    }
}
