package app.model7

import app.annotations.JsonKey

/**
 * data is a non-null val with a default instance, so reading it never yields null.
 */
data class ProfileCompletionDetailResponse(
    @JsonKey("data") val data: DataProfileCompletion = DataProfileCompletion()
)
