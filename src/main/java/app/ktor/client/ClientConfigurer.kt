/*
 * Installs the client plugins in a fixed order: logging, JSON content negotiation, retry on
 * failures, and a default JSON Content-Type header, each set up by its own configurer object.
 */
package app.ktor.client

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging

object ClientConfigurer: (HttpClientConfig<*>) -> Unit {

  override fun invoke(config: HttpClientConfig<*>) {

    with(config) {
      install(Logging, LoggingInstaller)
      install(ContentNegotiation, SerializationInstaller)
      install(HttpRequestRetry, RetryConfigurer)
      install(DefaultRequest, ContentTypeHeaderConfigurer)
    }
  }
}
