package app.model4

import app.annotations.JsonKey
import java.io.Serializable

data class Owner6(
    @JsonKey("user_id") var userId: String? = "",
    @JsonKey("name") var name: String? = "",
    @JsonKey("username") var username: String? = "",
    @JsonKey("user_type") var userType: String? = "",
    @JsonKey("anonymous") var anonymous: Boolean? = false
) : Serializable {
    /**
     * Log output labels this OwnergetRT, not Owner6, so search logs by that name.
     */
    override fun toString(): String =
        "OwnergetRT(userId=$userId, name=$name, username=$username, userType=$userType, anonymous=$anonymous)"
}
