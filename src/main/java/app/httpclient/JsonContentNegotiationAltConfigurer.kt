/*
 * Registers JSON conversion for content negotiation, using the Json held lazily by
 * JsonSerializerHolderB, which is built on first use and shared afterwards.
 */
package app.httpclient

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json

internal object JsonContentNegotiationAltConfigurer : Function1<ContentNegotiation.Config, Unit> {
    override fun invoke(json: ContentNegotiation.Config) {
        json.json(JsonSerializerHolderB.jsonLazy.value)
    }
}
