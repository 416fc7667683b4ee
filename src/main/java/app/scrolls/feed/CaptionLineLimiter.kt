/*
 * Runs once, after the caption's first layout, and limits a caption that wraps or is long to a
 * single line.
 */
package app.scrolls.feed

import android.view.ViewTreeObserver

internal class CaptionLineLimiter(
    private val holder: ScrollsAdapter.ScrollViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistered first, so the check runs only on the first layout pass.
        holder.captionView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        // Collapse multi-line or long captions to a single line
        if (holder.captionView.lineCount > 1 || holder.captionView.text.trim().length > 200) {
            holder.captionView.maxLines = 1
        }
    }
}
