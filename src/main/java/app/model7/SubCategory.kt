/*
 * Holds a single sub-category name read from sub_category_name, defaulting to an empty string.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class SubCategory(
    @SerializedName("sub_category_name")
    val subCategoryName: String = ""
){
    override fun toString(): String {
        return "SubCategory(subCategoryName=$subCategoryName)"
    }

}
