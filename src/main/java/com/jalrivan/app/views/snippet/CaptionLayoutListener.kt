/*
 * Collapses a caption to one line once it has been laid out, or hides the read-more view when the
 * caption already fits.
 */
package com.jalrivan.app.views.snippet

import android.view.View
import android.view.ViewTreeObserver

class CaptionLayoutListener(
    val viewHolder: SnippetAdapter.SnippetViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val observer = viewHolder.captionView.viewTreeObserver
        // Removed first so that changing maxLines, which lays the view out again, does not call
        // this listener again.
        observer?.removeOnGlobalLayoutListener(this)

        val lineCount = viewHolder.captionView.lineCount
        val textLength = viewHolder.captionView.text.toString().trim().length

        // A 150-character caption on two lines collapses, while a one-line caption of exactly 200
        // characters hides read-more.
        if (lineCount > 1 || textLength > 200) {
            viewHolder.captionView.maxLines = 1
        } else {
            viewHolder.readMoreView.visibility = View.GONE
        }
    }
}
