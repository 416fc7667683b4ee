package app.model4

import app.annotations.JsonKey

/** A listener of a round table asking to speak, with the role the request was answered with. */
data class AudioRequest(
    @JsonKey("name")
    var name: String? = null,
    @JsonKey("username")
    var username: String? = null,
    @JsonKey("role")
    var role: String? = null
)
