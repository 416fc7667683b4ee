/*
 * Function object that forwards an option tap and its index to the holder's onOptionClick.
 */
package app.poll

import com.jalrivan.app.api.Post

class PollOptionClickHandler(private val holder: PollAdapter.PollViewHolder) :
    (Post, Int) -> Unit {
    override fun invoke(p1: Post, p2: Int) {
        holder.onOptionClick(p1, p2)
    }
}
