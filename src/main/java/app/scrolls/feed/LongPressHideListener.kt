/*
 * On a long press, hides the item's overlay and its player controls, asks the adapter to hide the
 * toolbar and consumes the event.
 */
package app.scrolls.feed

import android.view.View

internal class LongPressHideListener(
    private val holder: ScrollsAdapter.ScrollViewHolder,
    private val owner: ScrollsAdapter
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        holder.overlay.visibility = View.INVISIBLE
        holder.playerView.hideController()
        owner.onHideToolbar.onAction()
        return true
    }
}
