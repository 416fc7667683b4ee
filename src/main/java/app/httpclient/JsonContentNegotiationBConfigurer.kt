/*
 * Registers JSON conversion for content negotiation, using the Json held lazily by
 * JsonSerializerHolder, which is built on first use and shared afterwards.
 */
package app.httpclient

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json

internal object JsonContentNegotiationBConfigurer : Function1<ContentNegotiation.Config, Unit> {
    override fun invoke(json: ContentNegotiation.Config) {
        json.json(JsonSerializerHolder.jsonLazy.value)
    }
}
