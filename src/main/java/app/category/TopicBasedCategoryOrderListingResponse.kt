/*
 * Wraps the JSON data array of listing entries; a missing data key leaves an empty list.
 */
package app.category

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class TopicBasedCategoryOrderListingResponse (
    @SerializedName("data")
    var data: ArrayList<TopicBasedCategoryData> = ArrayList()
)
