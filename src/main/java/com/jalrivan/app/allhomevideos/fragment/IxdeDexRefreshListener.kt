package com.jalrivan.app.allhomevideos.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Fired when the user pulls down on the home feed to load fresh content.
 * Delegates to the fragment's reloadData() so the ViewModel, adapter and loading indicator all reset cleanly.
 */
class IxdeDexRefreshListener(private val fragment: AllIxdeDexFragment) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Calls reloadData directly, so the stored user is not re-read as it is in the fragment's own
     * onRefresh.
     */
    override fun onRefresh() { fragment.reloadData() }
}
