package api.model

import app.annotations.JsonKey

/**
 * Wraps a single object, so the JSON nests the data as verified.verification.
 */
data class VerifiedData(
    @JsonKey("verification")
    private val verification: VerificationData
)
