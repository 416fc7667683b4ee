/*
 * An immutable moderator user record that Gson fills from the snake_case JSON keys named in each
 * SerializedName annotation.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class Moderator3(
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
) {
    /**
     * Labelled Moderator rather than Moderator3; it writes out all twelve properties, including
     * confirmationToken, email and phoneNumber, so any log of it carries them.
     */
    override fun toString(): String =
        "Moderator(bio=$bio, confirmationToken=$confirmationToken, email=$email, hasConfirmed=$hasConfirmed, " +
            "mType=$mType, name=$name, phoneNumber=$phoneNumber, userId=$userId, userType=$userType, " +
            "userVerification=$userVerification, userVerificationFlags=$userVerificationFlags, username=$username)"
}
