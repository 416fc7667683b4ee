/*
 * Extends the home fragment with a suspend loop that steps its news pager forward one page at a
 * time, running only while the fragment's lifecycle is at least started.
 */
package com.jalrivan.app.views.homenew.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay

// Auto-scrolls the breaking news pager every 3 seconds, wrapping to the first page
suspend fun HomeFragment.setUpBreakingNewsData() {
    // Cancels the loop on stop and restarts it on start, resuming from whatever page the pager
    // shows; the call suspends until the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        while (true) {
            val breakingNewsPager = binding.viewpagerMain as ViewPager2
            var currentPage = breakingNewsPager.currentItem
            if (currentPage == breakingNewsItems.size - 1) {
                currentPage = 0
            } else {
                currentPage++
            }
            breakingNewsPager.setCurrentItem(currentPage)
            delay(3000)
        }
    }
}
