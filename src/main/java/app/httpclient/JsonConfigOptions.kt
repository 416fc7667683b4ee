/*
 * Sets Json to write indented output, to tolerate loosely formatted input such as unquoted keys,
 * and to ignore properties the target class lacks.
 */
package app.httpclient

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigOptions : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        builder.prettyPrint = true
        builder.isLenient = true
        builder.ignoreUnknownKeys = true
    }
}
