/*
 * Gson model of a category ordering payload with per-section API details, a message and category
 * names; absent fields keep their empty defaults.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class DataHomeCategoryOrder(
    @SerializedName("api_details") var apiDetails: ArrayList<HomeCategoryOrderApiDetails> = arrayListOf(),
    @SerializedName("message") var message: String = "",
    @SerializedName("category") var category: ArrayList<String> = arrayListOf()
)
