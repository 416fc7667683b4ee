package app.category

import app.annotations.JsonKey
import java.util.ArrayList

/**
 * data is non-null and defaults to an empty list.
 */
data class TopicBasedCategoryOrderListingResponse (
    @JsonKey("data")
    var data: ArrayList<TopicBasedCategoryData> = ArrayList()
)
