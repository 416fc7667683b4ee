package com.jalrivan.app.scrolls.activities

import android.view.View
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder

/**
 * A tap on a feed snippet cell's video. Kind 15, the only one built (the player view), opens the
 * post in Scrolls, as a tap on the cell's thumbnail does.
 */
class ScrollsClickDispatcher(private val holder: SnippetVideoHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 15) holder.openScrolls(holder.post.id, false)
    }
}
