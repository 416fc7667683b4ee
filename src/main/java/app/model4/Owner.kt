/*
 * Gson-mapped owner record holding identity, contact, user type and verification values, all
 * declared read-only.
 */
package app.model4

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so each must be passed when built in code; email is typed Any and
 * accepts any JSON value.
 */
data class Owner(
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
)
