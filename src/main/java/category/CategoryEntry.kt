package category

import models.SubCategoryModel

/** An interest category as read from "user/view_interest/": its name and sub-categories; [viewType] is its row type in the list. */
class CategoryEntry(val viewType: Int) {
    var name: String? = null
    var subCategories: ArrayList<SubCategoryModel>? = null
}
