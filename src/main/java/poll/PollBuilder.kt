package poll

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.AppState
import com.jalrivan.app.R
import com.jalrivan.app.api.Post

/**
 * The footer a post's poll shows under its option rows: how many have voted and where the poll
 * stands ("2 d left", "Final Result"). [paddingDp] pads the line on every side.
 */
open class PollBuilder(private val paddingDp: Int) {

    /** Builds the footer line of [post]'s poll for [parent]; an empty line when the post has no poll. */
    open fun build(post: Post, parent: ViewGroup, context: Context): View {
        val footer = TextView(context)
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, paddingDp.toFloat(), context.resources.displayMetrics
        ).toInt()
        footer.setPadding(padding, padding, padding, padding)
        footer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val poll = post.pollingData ?: return footer
        val votes = poll.result?.votedUserIds?.size ?: 0
        footer.text = context.resources.getQuantityString(R.plurals.poll_vote_count, votes, votes, AppState.getPollStatus(poll, context))
        return footer
    }
}
