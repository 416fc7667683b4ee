package app.model4

import app.annotations.JsonKey

/**
 * Email is typed Any so it can hold any JSON value; callers must type-check before use.
 */
data class Owner2(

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
)
