package app.model7

import app.annotations.JsonKey

/**
 * Fields are val, so instances cannot change after construction, unlike the var-based models
 * beside them.
 */
data class ProfileCompletionDescription(
    @JsonKey("title") val title:String = "",
    @JsonKey("icon") val icon:String = "",
    @JsonKey("description") val description:String = "",
)
