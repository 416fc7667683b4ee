package app.model4

import app.annotations.JsonKey
import java.io.Serializable

/**
 * A speaker of a round table as the listing sends it. hasConfirmed is 1 once the speaker accepted
 * and 2 when they declined; type is "Normal", "Moderator", "Panelist", ...
 */
data class Speaker(
    @JsonKey("name") var name: String? = null,
    @JsonKey("username") var username: String? = null,
    @JsonKey("bio") var bio: String? = null,
    @JsonKey("type") var type: String? = null,
    @JsonKey("user_type") var userType: String? = null,
    @JsonKey("has_confirmed") var hasConfirmed: Int? = null
) : Serializable
