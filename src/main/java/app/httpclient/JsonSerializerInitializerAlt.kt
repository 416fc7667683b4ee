/*
 * Creates a new Json instance with the options that JsonConfigOptions applies to its builder.
 */
package app.httpclient

import kotlinx.serialization.json.Json

internal object JsonSerializerInitializerAlt : Function0<Json> {
    override fun invoke(): Json {
        return Json(builderAction = JsonConfigOptions)
    }
}
