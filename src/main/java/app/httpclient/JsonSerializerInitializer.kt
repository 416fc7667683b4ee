/*
 * Creates a new Json instance with the options that JsonOptionsConfigurer applies to its builder.
 */
package app.httpclient

import kotlinx.serialization.json.Json

internal object JsonSerializerInitializer : Function0<Json> {
    override fun invoke(): Json {
        return Json(builderAction = JsonOptionsConfigurer)
    }
}
