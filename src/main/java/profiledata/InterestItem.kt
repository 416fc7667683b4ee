package profiledata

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
}
