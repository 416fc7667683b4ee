/*
 * Sets a default header so that requests from a client using this configurer carry Content-Type
 * application/json.
 */
package app.ktor.client

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders

object ContentTypeHeaderConfigurer : (DefaultRequest.DefaultRequestBuilder) -> Unit {

  override fun invoke(requestBuilder: DefaultRequest.DefaultRequestBuilder) {

    with(requestBuilder) {
      header(HttpHeaders.ContentType, ContentType.Application.Json)
    }
  }
}
