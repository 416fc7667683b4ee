package com.jalrivan.app.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun attachPaginationListener(
    mRecyclerView: RecyclerView, dataFinished: () -> Boolean,
    nextPageCallback: () -> Unit
) {
    // The layout manager must be set before this call; otherwise this throws.
    val layoutManager = mRecyclerView.layoutManager
        ?: throw Throwable("Please bind the layout manage")
    if (layoutManager !is LinearLayoutManager) throw Throwable("Layout manager not supported.")

    mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Example: 5 visible + 15 past = 20 total, so the callback fires.
            val visibleItemCount: Int = layoutManager.I()
            val totalItemCount: Int = layoutManager.L()
            val pastVisiblesItems: Int = layoutManager.Y0()
            // This fires on every scroll event that meets the condition, so nextPageCallback may
            // run many times; it only runs while dataFinished returns true.
            if (dataFinished.invoke()) {
                if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    if (pastVisiblesItems >= 0) {
                        nextPageCallback.invoke()
                    }
                }
            }
        }
    })
}
