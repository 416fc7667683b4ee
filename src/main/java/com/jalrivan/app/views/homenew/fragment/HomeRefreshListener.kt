package com.jalrivan.app.views.homenew.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util5.AppUtils

class HomeRefreshListener(private val homeFragment: HomeFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // Everything is cleared before the request is built, so forYouItems.size below is 0 and
        // the feed reloads from the start.
        homeFragment.binding.linearLayout.removeAllViews()
        homeFragment.breakingNewsAdapter.clearItems()
        homeFragment.forYouAdapter.clearItems()
        homeFragment.forYouItems.clear()
        homeFragment.breakingNewsItems.clear()
        homeFragment.binding.appBar.setExpanded(true, true)
        homeFragment.isLoadingMore = true
        AppUtils.showIfNotNull(homeFragment.binding.progressBar)
        homeFragment.viewModel.fetchPosts(
            homeFragment.paginateUrl, homeFragment.buildPaginationParams(homeFragment.forYouItems.size, "", "")
        )
    }
}
