/*
 * Each call builds a new HttpClient configured by ClientConfigurer.
 */
package app.ktor.client

import io.ktor.client.HttpClient

object ClientFactory: () -> HttpClient {

  override fun invoke(): HttpClient = HttpClient(ClientConfigurer)
}
