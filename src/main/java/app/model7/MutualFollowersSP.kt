/*
 * Holds two usernames, their profile pictures and the mut_foll count, using keys username1 and
 * username2 instead of the underscored names MutualFollowers reads.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class MutualFollowersSP (
    @SerializedName("username1") var username1 : String = "",
    @SerializedName("username2") var username2 : String = "",
    @SerializedName("mut_foll") var mutFoll: Int = 0,
    @SerializedName("profile_pic1") var profilePic1 : String = "",
    @SerializedName("profile_pic2") var profilePic2 : String = "",
)
