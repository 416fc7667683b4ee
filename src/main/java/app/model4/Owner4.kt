package app.model4

import app.annotations.JsonKey

/**
 * Every field is non-null and has no default, so each key must be supplied when the object is
 * built. The email field is typed Any and accepts whatever value arrives.
 */
data class Owner4(
    @JsonKey("anonymous")
    val anonymous: Boolean,
    @JsonKey("email")
    val email: Any,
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

    override fun toString(): String =
        "Owner(anonymous=$anonymous, email=$email, name=$name, phoneNumber=$phoneNumber, userId=$userId, " +
            "userType=$userType, userVerification=$userVerification, " +
            "userVerificationFlags=$userVerificationFlags, username=$username)"
}
