package app.follow2

import androidx.core.widget.NestedScrollView

class ScrollLoadMoreListener(private val fragment: NetworkNotificationFragment) :
    NestedScrollView.OnScrollChangeListener {

    // Loads the next page once the scroll view reaches the bottom of its content
    override fun onScrollChange(scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Fires only at the exact bottom, where the offset equals content height minus viewport
        // height, and only while more pages remain.
        if (scrollY == scrollView.getChildAt(0).measuredHeight - scrollView.measuredHeight
            && fragment.hasMore) {
            fragment.loadNextPage()
        }
    }

}
