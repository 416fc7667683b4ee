package app.model4

import app.annotations.JsonKey

data class Moderator3(
    @JsonKey("bio")
    val bio: String,
    @JsonKey("confirmation_token")
    val confirmationToken: String,
    @JsonKey("email")
    val email: Any,
    @JsonKey("has_confirmed")
    val hasConfirmed: Int,
    @JsonKey("m_type")
    val mType: String,
    @JsonKey("name")
    val name: String,
    @JsonKey("phone_number")
    val phoneNumber: String,
    @JsonKey("user_id")
    val userId: String,
    @JsonKey("user_type")
    val userType: String,
    @JsonKey("user_verification")
    val userVerification: Int,
    @JsonKey("user_verification_flags")
    val userVerificationFlags: Int,
    @JsonKey("username")
    val username: String
) {
    /**
     * The printed label is "Moderator", not "Moderator3". Every field is included in field order.
     * Email is typed Any, so it prints whatever value was supplied. hasConfirmed and the
     * verification fields print as integers.
     */
    override fun toString(): String =
        "Moderator(bio=$bio, confirmationToken=$confirmationToken, email=$email, hasConfirmed=$hasConfirmed, " +
            "mType=$mType, name=$name, phoneNumber=$phoneNumber, userId=$userId, userType=$userType, " +
            "userVerification=$userVerification, userVerificationFlags=$userVerificationFlags, username=$username)"
}
