/*
 * Wraps one DataProfileCompletion read from the JSON key data.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class ProfileCompletionDetailResponse(
    @SerializedName("data") val data: DataProfileCompletion = DataProfileCompletion()
)
