package app.category

import app.annotations.JsonKey

/**
 * All fields default to empty or zero, so an unset limit is 0 and isTopic false.
 */
data class TopicBasedCategoryData(
    @JsonKey("index")
    var index: Int = 0,

    @JsonKey("title")
    var title: String = "",

    @JsonKey("api_end_point")
    var apiEndPoint: String = "",

    @JsonKey("type")
    var type: String = "",

    @JsonKey("limit")
    var limit: Int = 0,

    @JsonKey("category")
    var category: String = "",

    @JsonKey("is_topic")
    var isTopic: Boolean = false

)
