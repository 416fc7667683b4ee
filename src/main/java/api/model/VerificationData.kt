package api.model

import com.google.gson.annotations.SerializedName

/**
 * Holds five verification categories, each a VerificationCategory. The key addressdocument is written
 * as one word.
 */
data class VerificationData(
    @SerializedName("identity")
    private val identity: VerificationCategory,
    @SerializedName("addressdocument")
    private val addressdocument: VerificationCategory,
    @SerializedName("profession")
    private val profession: VerificationCategory,
    @SerializedName("industry")
    private val industry: VerificationCategory,
    @SerializedName("interest")
    private val interest: VerificationCategory
)
