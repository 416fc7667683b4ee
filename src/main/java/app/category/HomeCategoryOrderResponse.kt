package app.category

import app.annotations.JsonKey

/**
 * data is nullable, yet it starts as an empty DataHomeCategoryOrder rather than null.
 */
data class HomeCategoryOrderResponse(
    @JsonKey("data") var data: DataHomeCategoryOrder? = DataHomeCategoryOrder()
)
