/*
 * Wraps the profile payload with a message; data starts as an empty SelfProfileData but may be
 * null.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class SelfProfileResponse(
    @SerializedName("data")
    var data: SelfProfileData? = SelfProfileData(),
    @SerializedName("message")
    var message: String = ""
)
