package models

/** One sub-category of an interest category, and whether the user has it among their interests. */
class SubCategoryModel {
    var name: String? = null
    var isSelected: Boolean = false
}
