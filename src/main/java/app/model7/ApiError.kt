package app.model7

import app.annotations.JsonKey

/**
 * Reply of the profile picture upload: a result code as text ("200", "252", "281", ...) and a
 * message that starts with the code on errors.
 */
data class ApiError(
    @field:JsonKey("code")
    var code: String = "",
    @field:JsonKey("message")
    var message: String? = null
)
