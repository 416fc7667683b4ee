/*
 * Gson model for a moderator record that maps the snake_case JSON keys to camelCase properties
 * through SerializedName.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class Moderator(
    @SerializedName("bio")
    val bio: String,
    @SerializedName("confirmation_token")
    val confirmationToken: String,
    @SerializedName("email")
    val email: Any,
    @SerializedName("has_confirmed")
    val hasConfirmed: Int,
    @SerializedName("m_type")
    val mType: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_type")
    val userType: String,
    @SerializedName("user_verification")
    val userVerification: Int,
    @SerializedName("user_verification_flags")
    val userVerificationFlags: Int,
    @SerializedName("username")
    val username: String
)
