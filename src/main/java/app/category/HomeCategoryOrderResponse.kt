/*
 * Top-level Gson envelope whose data field starts as an empty DataHomeCategoryOrder.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class HomeCategoryOrderResponse(
    @SerializedName("data") var data: DataHomeCategoryOrder? = DataHomeCategoryOrder()
)
