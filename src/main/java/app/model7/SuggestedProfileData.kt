/*
 * One suggested profile with its mutual-follower count and a local follow flag; toString labels it
 * DataSP and prints following as isFollowing.
 */
package app.model7

import com.google.gson.annotations.SerializedName

/**
 * mutualFollowers is nullable yet defaults to MutualFollowersSP(0); following has no JsonKey and
 * defaults to false.
 */
data class SuggestedProfileData(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("username")
    val username: String = "",
    @SerializedName("bio")
    val bio: String = "",
    @SerializedName("profile_pic")
    val profilePic: String = "",
    @SerializedName("user_type")
    val userType: String = "",
    @SerializedName("mutual_followers")
    val mutualFollowers: MutualFollowersSP? = MutualFollowersSP(mutFoll = 0),
    var following: Boolean = false
){
    /**
     * mutualFollowers prints through its own toString, or as the word null when it is null.
     */
    override fun toString(): String {
        return "DataSP(name=$name, username=$username, bio=$bio, profilePic=$profilePic, user_type=$userType, mutualFollowers=$mutualFollowers, isFollowing=$following)"
    }
}
