package api.model

import com.google.gson.annotations.SerializedName

/**
 * The verification state of one category of a profile (identity, address document, profession,
 * industry, interest): its status and the text shown for it.
 */
data class VerificationCategory(
    @SerializedName("status")
    val status: String = "",
    @SerializedName("value")
    val value: String = ""
)
