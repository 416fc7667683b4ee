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
        // The followed suggestion is captured before the delay, so later follow taps do not change it.
        val followed = cell.suggestions[cell.followPosition]
        delay(1500L)
        AppUtils.dismissDialog()
        // Both lists drop the same index so they stay aligned.
        val index = cell.suggestions.indexOf(followed)
        if (index >= 0) {
            cell.suggestions.removeAt(index)
            cell.adapter.removeAt(index)
        }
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
