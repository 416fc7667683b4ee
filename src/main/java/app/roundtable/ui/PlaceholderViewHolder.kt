package app.roundtable.ui

import androidx.constraintlayout.widget.ConstraintLayout
import adapter.BaseViewHolder
import app.binding.DisclaimerLoadMoreBinding

/**
 * A ViewHolder for a placeholder view in a RecyclerView. This class handles the minimum
 * binding of a placeholder item to a view holder, essentially doing nothing in the bind method.
 *
 * @param binding The binding object for the placeholder view.
 */
class PlaceholderViewHolder(binding: DisclaimerLoadMoreBinding) : BaseViewHolder(binding.rootView as ConstraintLayout) {
    /**
     * The constructor's root cast throws ClassCastException unless the layout root is a
     * ConstraintLayout. No item data is shown.
     */
    override fun bind(item: Any?) {

    }
}
