package app.model7

import app.annotations.JsonKey

/**
 * A missing key leaves an empty name and no subcategories.
 */
data class SelfProfileInterest(
    @JsonKey("category_name")
    var categoryName: String = "",
    @JsonKey("sub_category")
    var subCategory: ArrayList<SubCategory> = arrayListOf()
)
