/*
 * Sets Json to indent its output, to accept loosely formatted input such as unquoted strings, and
 * to skip unknown keys when decoding.
 */
package app.httpclient

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigAltOptions : Function1<JsonBuilder, Unit> {
    override fun invoke(option: JsonBuilder) {
        option.prettyPrint = true
        option.isLenient = true
        option.ignoreUnknownKeys = true
    }
}
