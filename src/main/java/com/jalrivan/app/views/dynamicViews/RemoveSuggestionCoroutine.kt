package com.jalrivan.app.views.dynamicViews

import com.jalrivan.app.views.homenew.HomeNewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.util5.AppUtils

// Waits briefly after a follow, then drops the followed profile from the suggestions
class RemoveSuggestionCoroutine(
    private val cell: PostProfileSuggestionsCell
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // followPosition is read only after the delay, so it reflects the most recent follow tap.
        delay(1500L)
        AppUtils.dismissDialog()
        // Both lists drop the same index so they stay aligned.
        cell.suggestions.removeAt(cell.followPosition)
        cell.adapter.removeAt(cell.followPosition)
        // Once the last suggestion is gone, the whole cell is removed from the feed at
        // cellPosition.
        if (cell.adapter.getItemCount() == 0) {
            val listener = cell.cellListener
            if (listener != null) {
                val position = cell.cellPosition
                val fragment = listener as HomeNewFragment
                fragment.posts.removeAt(position)
                fragment.homeNewAdapter?.notifyItemRemoved(position)
            }
        }
    }
}
