/*
 * Drives paging and the setting button from scroll state changes. On each change, if more pages
 * exist and the last visible row is within five of the end, it raises pageNo and loads from the
 * current item count. It then updates the setting button for the first visible row when the list
 * has items.
 */
package com.jalrivan.app.views.snippet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import log.Logger

class SnippetScrollListener(private val activity: SnippetActivity): RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?

        Logger.debug("onScrollStateChanged >> $newState")

        // Holds the last visible position, or 0 without a layout manager. Example: with 20 items,
        // reaching row 15 requests the next page.
        val firstVisibleItemPosition =
            linearLayoutManager?.findLastVisibleItemPosition()
                ?: 0

        // Load the next page a few items before the end of the list
        if (activity.hasMore && firstVisibleItemPosition >= (
                    activity.adapter.itemCount - 5)
        ) {

            activity.pageNo += 1
            activity.loadSnippets(
                activity.adapter.itemCount
            )
        }

        if (linearLayoutManager!!.itemCount > 0) {
            SnippetActivity.updateSettingVisibility(
                activity, linearLayoutManager.findFirstVisibleItemPosition()
            )
        }
    }
}
