package app.model4

import app.annotations.JsonKey

/**
 * One person invited to a round table. A user invite has a username (and whether the viewer
 * follows them); an email or phone invite has only email or phone.
 */
data class Invitee(
    @field:JsonKey("name")
    var name: String? = null,
    @field:JsonKey("username")
    var username: String? = null,
    @field:JsonKey("email")
    var email: String? = null,
    @field:JsonKey("phone")
    var phone: String? = null,
    @field:JsonKey("following")
    var following: Boolean? = null,
    @field:JsonKey("followers")
    var followersCount: Int = 0
)
