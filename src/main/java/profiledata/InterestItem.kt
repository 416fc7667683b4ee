package profiledata

import category.CategoryEntry

/**
 * One interest of the profile editor: [model] is the interest with its categories (searched by
 * name or category label), [detail] the row shown with its selectable options.
 */
data class InterestItem(
    var model: Model? = null,
    var detail: Detail? = null
) {
    data class Model(
        var name: String? = null,
        var categories: List<Category>? = null
    )

    data class Category(var label: String? = null)

    data class Detail(
        var title: String? = null,
        var options: ArrayList<HobbyDetail>? = null
    )

    /**
     * The category as the interest list task reads it from the server. Setting it fills [model]
     * (name and sub-category labels, for the search) and [detail] (the row and its options, with
     * the user's choices selected).
     */
    var category: CategoryEntry? = null
        set(value) {
            field = value
            val subCategories = value?.subCategories.orEmpty()
            model = Model(value?.name, subCategories.map { Category(it.name) })
            detail = Detail(value?.name, subCategories.mapTo(ArrayList()) { HobbyDetail(it.name, it.isSelected) })
        }
}
