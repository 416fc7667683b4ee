/*
 * Gson model of a user record; defaults fill any field whose JSON key is absent.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Owner6(
    @SerializedName("user_id") var userId: String? = "",
    @SerializedName("name") var name: String? = "",
    @SerializedName("username") var username: String? = "",
    @SerializedName("user_type") var userType: String? = "",
    @SerializedName("anonymous") var anonymous: Boolean? = false
) : Serializable {
    /**
     * Prints the label OwnergetRT, not the class name, so logs show that label.
     */
    override fun toString(): String =
        "OwnergetRT(userId=$userId, name=$name, username=$username, userType=$userType, anonymous=$anonymous)"
}
