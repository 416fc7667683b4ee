/*
 * Pairs an interest category name with its list of SubCategory entries, decoded by Gson.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class SelfProfileInterest(
    @SerializedName("category_name")
    var categoryName: String = "",
    @SerializedName("sub_category")
    var subCategory: ArrayList<SubCategory> = arrayListOf()
)
