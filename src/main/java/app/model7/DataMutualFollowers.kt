/*
 * Holds one mutual follower read from JSON by the serialized keys; following has no key
 * annotation, defaults to true and, being var, can change after parsing.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class DataMutualFollowers(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("username")
    val username: String = "",
    @SerializedName("profile_pic")
    val profilePic: String= "",
    @SerializedName("user_type")
    val userType: String = "",
    var following: Boolean = true
) {

    override fun toString(): String {
        return "DataMutualFollowers(name=$name, username=$username, profilePic=$profilePic, userType=$userType, isFollowing=$following)"
    }
}
