package app.category

import app.annotations.JsonKey

/**
 * Every field has a default, so a no-argument instance has empty lists and message.
 */
data class DataHomeCategoryOrder(
    @JsonKey("api_details") var apiDetails: ArrayList<HomeCategoryOrderApiDetails> = arrayListOf(),
    @JsonKey("message") var message: String = "",
    @JsonKey("category") var category: ArrayList<String> = arrayListOf()
)
