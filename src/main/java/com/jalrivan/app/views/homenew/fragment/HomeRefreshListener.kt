package com.jalrivan.app.views.homenew.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.ViewExtensions
import android.widget.ProgressBar

class HomeRefreshListener(private val homeFragment: HomeFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // Everything is cleared before the request is built, so loadedPosts.size below is 0 and
        // the feed reloads from the start.
        homeFragment.getBinding().headerContainer.removeAllViews()
        homeFragment.breakingNewsAdapter.value?.clearItems()
        homeFragment.getPostAdapter().clearItems()
        homeFragment.loadedPosts.clear()
        homeFragment.loadedPostIds.clear()
        homeFragment.getBinding().appBar.d(true, true, true)
        homeFragment.setLoading(true)
        ViewExtensions.showView(homeFragment.getBinding().progressBar as ProgressBar)
        homeFragment.getViewModel().fetchPosts(
            homeFragment.feedCategory.value, homeFragment.buildRequestBody(homeFragment.loadedPosts.size, "", "")
        )
    }
}
