/*
 * Adds a scroll listener that calls onLoadMore whenever the last adapter item is on screen and the
 * caller's condition holds. The layout manager must already be set and must be a
 * LinearLayoutManager or a subclass of it, or a Throwable is thrown when the listener is attached.
 */
package com.jalrivan.app.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.attachPaginationListener(
    condition: () -> Boolean,
    onLoadMore: () -> Unit
) {
    val mRecyclerView = this
    val layoutManager = mRecyclerView.layoutManager
        ?: throw Throwable("Please bind the layout manage")
    if (layoutManager !is LinearLayoutManager) throw Throwable("Layout manager not supported.")

    mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val visibleItemCount: Int = layoutManager.childCount
            val totalItemCount: Int = layoutManager.itemCount
            val pastVisiblesItems: Int = layoutManager.findFirstVisibleItemPosition()
            // This fires on every scroll event that meets the condition, so onLoadMore may
            // run many times; it only runs while condition returns true.
            if (condition.invoke()) {
                // The first visible position plus the visible count reaches the total only when
                // the end of the list is showing: with 5 children, the first at 15 and 20 items, 5
                // + 15 >= 20 fires.
                if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    if (pastVisiblesItems >= 0) {
                        onLoadMore.invoke()
                    }
                }
            }
        }
    })
}

object InfiniteScrollUtils {
    /**
     * Entry point for Java callers. dataFinished is passed as the condition, so loading runs while
     * it returns true.
     */
    @JvmStatic
    fun attachPaginationListener(
        mRecyclerView: RecyclerView, dataFinished: () -> Boolean,
        nextPageCallback: () -> Unit
    ) = mRecyclerView.attachPaginationListener(dataFinished, nextPageCallback)
}
