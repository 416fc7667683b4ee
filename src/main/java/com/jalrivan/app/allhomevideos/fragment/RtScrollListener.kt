/*
 * Requests the next round-table listing page when the scroll view reaches its exact bottom.
 */
package com.jalrivan.app.allhomevideos.fragment

import androidx.core.widget.NestedScrollView

class RtScrollListener(val owner: RtListingFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, i: Int, oldScrollX: Int, oldScrollY: Int) {
        // This is the largest scroll offset: a 3000px child in a 1200px view gives 1800, compared
        // with the new offset i.
        val bottomPos = view.getChildAt(0).measuredHeight - view.measuredHeight
        if (i == bottomPos) {
            val viewModel = owner.rtListingViewModel
            val isLoading = viewModel.isLoading
            // Load the next page only when idle and more items remain
            if (!isLoading.value!! && viewModel.page * viewModel.pageSize < viewModel.topicBasedRtsCategoryOrder.size) {
                viewModel.page++
                isLoading.value = true
                viewModel.loadInnerTopicBasedApis()
            }
        }
    }
}
