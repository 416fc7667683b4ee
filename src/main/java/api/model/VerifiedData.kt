/*
 * Wraps VerificationData under the single JSON key verification, adding one nesting level.
 */
package api.model

import com.google.gson.annotations.SerializedName

data class VerifiedData(
    @SerializedName("verification")
    private val verification: VerificationData
)
