/*
 * Sets Json to indent its output, to accept lenient input such as unquoted values, and to drop
 * unknown keys instead of failing.
 */
package app.httpclient

import kotlinx.serialization.json.JsonBuilder

internal object JsonOptionsConfigurer : Function1<JsonBuilder, Unit> {
    override fun invoke(option: JsonBuilder) {
        option.prettyPrint = true
        option.isLenient = true
        option.ignoreUnknownKeys = true
    }
}
