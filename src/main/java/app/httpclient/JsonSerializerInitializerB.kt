/*
 * Creates a new Json instance with the options that JsonConfigAltOptions applies to its builder.
 */
package app.httpclient

import kotlinx.serialization.json.Json

internal object JsonSerializerInitializerB : Function0<Json> {
    override fun invoke(): Json {
        return Json(builderAction = JsonConfigAltOptions)
    }
}
