package com.jalrivan.app.allhomevideos.fragment

import androidx.core.widget.NestedScrollView

class RtScrollListener(val owner: RtListingFragment) : NestedScrollView.c_2 {
    override fun a(view: NestedScrollView, i: Int) {
        // Bottom offset is content height minus viewport height, for example 2400 − 800 = 1600.
        // Exact equality fires only at the very end.
        val bottomPos = view.getChildAt(0).measuredHeight - view.measuredHeight
        if (i == bottomPos) {
            val viewModel = owner.rtListingViewModel
            val isLoading = viewModel.isLoading
            // Load the next page only when idle and more items remain
            if (!isLoading.d()!! && viewModel.page * viewModel.pageSize < viewModel.rtList.size) {
                viewModel.page++
                isLoading.k(true)
                viewModel.loadPage()
            }
        }
    }
}
