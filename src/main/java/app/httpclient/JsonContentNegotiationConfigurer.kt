/*
 * Registers JSON conversion for content negotiation, using the Json held lazily by
 * JsonSerializerHolderAlt, which is built on first use and shared afterwards.
 */
package app.httpclient

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json

internal object JsonContentNegotiationConfigurer : Function1<ContentNegotiation.Config, Unit> {
    override fun invoke(json: ContentNegotiation.Config) {
        json.json(JsonSerializerHolderAlt.jsonLazy.value)
    }
}
