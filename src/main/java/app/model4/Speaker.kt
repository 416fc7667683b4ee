package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A speaker of a round table as the listing sends it. hasConfirmed is 1 once the speaker accepted
 * and 2 when they declined; type is "Normal", "Moderator", "Panelist", ...
 */
data class Speaker(
    @SerializedName("name") var name: String? = null,
    @SerializedName("username") var username: String? = null,
    @SerializedName("bio") var bio: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("user_type") var userType: String? = null,
    @SerializedName("has_confirmed") var hasConfirmed: Int? = null
) : Serializable
