/*
 * Gson model of one section's fetch settings: position, title, category, endpoint path, type and
 * item limit, which defaults to 10 when the key is absent.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class HomeCategoryOrderApiDetails(
    @SerializedName("index") var index: Int = 0,
    @SerializedName("title") var title: String = "",
    @SerializedName("category") var category: String = "",
    @SerializedName("api_end_point") var apiEndPoint: String = "",
    @SerializedName("type") var type: String = "",
    @SerializedName("limit") var limit: Int = 10
)
