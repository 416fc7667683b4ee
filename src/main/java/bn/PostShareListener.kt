package bn

/**
 * The screen behind a post's "share to users" search: whether several users may be picked, a
 * typed query, and the users found.
 */
interface PostShareListener {
    fun isSelectionMode(): Boolean

    fun onTextQuery(error: String?): Boolean

    fun onSearchResults(items: List<Any?>)
}
