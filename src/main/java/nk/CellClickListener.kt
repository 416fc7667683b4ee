package nk

/**
 * Receives the actions taken on the child row that a feed cell shows under its post.
 */
interface CellClickListener {
    fun onChildItemClick(position: Int, actionId: Int)
}
