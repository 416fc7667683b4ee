package app.model7

import app.annotations.JsonKey

/**
 * url is Any?, so callers must check its runtime type before use.
 */
data class HighLightsMedia(
    @JsonKey("type")
    val type: String? = "",
    @JsonKey("url")
    val url: Any? = Any()
)
