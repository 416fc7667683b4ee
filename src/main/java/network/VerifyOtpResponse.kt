package network

import com.google.gson.annotations.SerializedName

/** Body of the account-settings OTP call; callers act on the HTTP status code. */
data class VerifyOtpResponse(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("message") val message: String? = null
)
