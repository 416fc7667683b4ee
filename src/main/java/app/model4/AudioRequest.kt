package app.model4

import com.google.gson.annotations.SerializedName

/** A listener of a round table asking to speak, with the role the request was answered with. */
data class AudioRequest(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("username")
    var username: String? = null,
    @SerializedName("role")
    var role: String? = null
)
