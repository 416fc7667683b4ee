package app.model7

import com.google.gson.annotations.SerializedName

/**
 * Reply of the profile picture upload: a result code as text ("200", "252", "281", ...) and a
 * message that starts with the code on errors.
 */
data class ApiError(
    @field:SerializedName("code")
    var code: String = "",
    @field:SerializedName("message")
    var message: String? = null
)
