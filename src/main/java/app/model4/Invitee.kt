package app.model4

import com.google.gson.annotations.SerializedName

/**
 * One person invited to a round table. A user invite has a username (and whether the viewer
 * follows them); an email or phone invite has only email or phone.
 */
data class Invitee(
    @field:SerializedName("name")
    var name: String? = null,
    @field:SerializedName("username")
    var username: String? = null,
    @field:SerializedName("email")
    var email: String? = null,
    @field:SerializedName("phone")
    var phone: String? = null,
    @field:SerializedName("following")
    var following: Boolean? = null,
    @field:SerializedName("followers")
    var followersCount: Int = 0
)
