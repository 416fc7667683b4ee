package app.model4

import app.annotations.b_2

/**
 * The b_2 values are the snake_case keys; email is typed Any, so check its runtime type before
 * use.
 */
data class Moderator(
    @b_2("bio") val bio: String,
    @b_2("confirmation_token") val confirmationToken: String,
    @b_2("email") val email: Any,
    @b_2("has_confirmed") val hasConfirmed: Int,
    @b_2("m_type") val mType: String,
    @b_2("name") val name: String,
    @b_2("phone_number") val phoneNumber: String,
    @b_2("user_id") val userId: String,
    @b_2("user_type") val userType: String,
    @b_2("user_verification") val userVerification: Int,
    @b_2("user_verification_flags") val userVerificationFlags: Int,
    @b_2("username") val username: String
)
