/*
 * Lets the home screen's pull-to-refresh work only while the app bar is fully expanded (offset 0).
 */
package com.jalrivan.app.views.homenew.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener(private val homeFragment: HomeFragment) :
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // While a refresh is running, the enabled state is left unchanged so the refresh can
        // finish.
        if (!(homeFragment.binding.swipeLayout as SwipeRefreshLayout).isRefreshing) {
            (homeFragment.binding.swipeLayout as SwipeRefreshLayout).setEnabled(verticalOffset == 0)
        }
    }
}
