/*
 * Immutable Gson-mapped owner record holding identity, contact and verification fields; no
 * property has a default, so building one in code needs every value.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class Owner2(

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
