/*
 * Registers JSON serialization for content negotiation, using the shared instance held by
 * JsonInstanceHolder.
 */
package app.ktor.client

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json

object JsonSerializationInstaller: (ContentNegotiation.Config) -> Unit {

  override fun invoke(config: ContentNegotiation.Config) {
    config.json(JsonInstanceHolder.jsonInstance)
  }
}
