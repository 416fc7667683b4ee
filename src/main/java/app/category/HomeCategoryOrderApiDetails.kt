package app.category

import app.annotations.JsonKey

/**
 * Constructed without arguments, limit is 10 while index is 0.
 */
data class HomeCategoryOrderApiDetails(
    @JsonKey("index") var index: Int = 0,
    @JsonKey("title") var title: String = "",
    @JsonKey("category") var category: String = "",
    @JsonKey("api_end_point") var apiEndPoint: String = "",
    @JsonKey("type") var type: String = "",
    @JsonKey("limit") var limit: Int = 10
)
