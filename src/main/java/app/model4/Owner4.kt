/*
 * Holds an owner record that Gson fills from JSON, mapping each snake_case key such as
 * phone_number or user_verification_flags to a camelCase property through SerializedName.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class Owner4(
    @SerializedName("anonymous")
    val anonymous: Boolean,
    @SerializedName("email")
    val email: Any,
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
     * Text starts with Owner rather than the class name.
     */
    override fun toString(): String =
        "Owner(anonymous=$anonymous, email=$email, name=$name, phoneNumber=$phoneNumber, userId=$userId, " +
            "userType=$userType, userVerification=$userVerification, " +
            "userVerificationFlags=$userVerificationFlags, username=$username)"
}
