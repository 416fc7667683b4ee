package app.model4

import app.annotations.JsonKey

/**
 * No field has a default and none is nullable. Email is typed Any, and the confirmation and
 * verification flags are Int.
 */
data class Moderator(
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
)
