package cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The K3 card list; each [ItemHolder] remembers whether its card's view has been reported yet. */
class K3ListAdapter {
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** Set once the card's view is tracked, so it is reported at most once. */
        var viewTracked = false
    }
}
