package menu

import android.view.View

/** A row menu whose entries are clicked through the kit's ViewClickDispatcher (kind 8). */
interface ItemMenu {
    fun onItemClick(view: View)
}
