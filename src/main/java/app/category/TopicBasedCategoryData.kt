/*
 * Describes one entry of a category listing: its index, title, endpoint, item type, fetch limit,
 * category and topic flag.
 */
package app.category

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin emits a no-argument constructor, so absent keys
 * leave 0, empty strings or false.
 */
data class TopicBasedCategoryData(
    @SerializedName("index")
    var index: Int = 0,

    @SerializedName("title")
    var title: String = "",

    @SerializedName("api_end_point")
    var apiEndPoint: String = "",

    @SerializedName("type")
    var type: String = "",

    @SerializedName("limit")
    var limit: Int = 0,

    @SerializedName("category")
    var category: String = "",

    @SerializedName("is_topic")
    var isTopic: Boolean = false

)
