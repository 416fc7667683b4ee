package app.following

import androidx.core.widget.NestedScrollView

class FollowingScrollListener(
    private val fragment: FollowingFragment
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val sv = view

        // Load the next page once the scroll view reaches its bottom
        if (scrollY == sv.getChildAt(FollowingFragment.ZERO).measuredHeight - sv.measuredHeight) {
            // hasMore turns false once a non-empty page returns fewer items than the page size.
            if (fragment.hasMore) {
                // The page asked for last is not asked for again before its reply.
                if (fragment.isLoading) return
                fragment.loadNextPage()
            }
        }
    }

}
