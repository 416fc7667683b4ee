/*
 * Lazily creates one shared Json that ignores unknown keys and accepts lenient input.
 */
package app.ktor.client

import kotlinx.serialization.json.Json

object JsonInstanceHolder {
    val jsonInstance: Json by lazy {
        Json {
            prettyPrint = true
            isLenient = true
            ignoreUnknownKeys = true
        }
    }
}
