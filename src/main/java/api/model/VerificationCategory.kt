package api.model

import app.annotations.JsonKey

/**
 * The verification state of one category of a profile (identity, address document, profession,
 * industry, interest): its status and the text shown for it.
 */
data class VerificationCategory(
    @JsonKey("status")
    val status: String = "",
    @JsonKey("value")
    val value: String = ""
)
