package app.hashtag

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The author of a scroll or K3 post. */
data class K3Item(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("username")
    val username: String = "",
    @SerializedName("user_type")
    val userType: String = ""
) : Serializable
