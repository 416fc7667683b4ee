package api.model

import app.annotations.JsonKey

/**
 * Holds five verification categories, each a VerificationCategory. The key addressdocument is written
 * as one word.
 */
data class VerificationData(
    @JsonKey("identity")
    private val identity: VerificationCategory,
    @JsonKey("addressdocument")
    private val addressdocument: VerificationCategory,
    @JsonKey("profession")
    private val profession: VerificationCategory,
    @JsonKey("industry")
    private val industry: VerificationCategory,
    @JsonKey("interest")
    private val interest: VerificationCategory
)
