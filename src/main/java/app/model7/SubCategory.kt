package app.model7

import app.annotations.JsonKey

data class SubCategory(
    @JsonKey("sub_category_name")
    val subCategoryName: String = ""
){
    /**
     * Output matches what the data class would generate by default.
     */
    override fun toString(): String {
        return "SubCategory(subCategoryName=$subCategoryName)"
    }

}
