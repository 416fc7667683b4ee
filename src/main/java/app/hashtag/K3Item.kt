package app.hashtag

import app.annotations.JsonKey
import java.io.Serializable

/** The author of a scroll or K3 post. */
data class K3Item(
    @JsonKey("name")
    val name: String = "",
    @JsonKey("username")
    val username: String = "",
    @JsonKey("user_type")
    val userType: String = ""
) : Serializable
