package meetmodels

/**
 * One page of a grouped list: the page's [items], each naming the group it belongs to, and the
 * group's [total] count.
 */
class FollowListData(val items: List<Item> = emptyList(), val total: Int = 0) {
    class Item(val groupId: String? = null)
}
