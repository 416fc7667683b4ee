/*
 * Requests the next page of scrolls when the user scrolls near the end of ScrollsActivity's list.
 * On each scroll-state change it checks the activity's isLoading flag and the last visible
 * position. It then clears the flag so that a single request goes out, records the item count as
 * scrollIndex, and calls the view model method that matches screenName: profile, hashtag, location
 * or the general feed. isLoading is shared with ScrollsResultObserver, which sets it back to true
 * on a successful result.
 */
package com.jalrivan.app.scrolls.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.scrolls.api.ScrollsRequest
import app.core.AppState
import log.Logger
import app.request.HashTagBasedVideosRequest
import app.request.LocationBasedVideosRequest
import app.hashtag.ProfileScrollRequest
import app.util5.AppUtils
import app.util3.Analytics

class ScrollsPaginationListener(val activity: ScrollsActivity) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

        Logger.debug("onScrollStateChanged >> ".plus(newState))
        // An empty or missing layout manager counts as last visible item 0.
        val lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0
        // Load the next page once the second-to-last item becomes visible
        if (activity.isLoading && (lastVisibleItem == activity.adapter.itemCount - 2)) {
            activity.pageNumber++
            activity.isLoading = false
            // For example, with 20 items the request fires when index 18 is the last visible one,
            // and scrollIndex becomes 20. ScrollsResultObserver prepends the stored page and
            // passes true to updateItems only when scrollIndex is 0.
            val itemCount: Int = activity.adapter.itemCount
            activity.scrollIndex = itemCount

            val isProfileScroll = "PROFILE" == (activity.screenName)
            val pageSize = activity.pageSize
            // Every request below receives the item count under this name, not
            // activity.pageNumber, which was incremented above.
            val pageNumber = itemCount


            // A null currentUser counts as not new.
            val isNewUser = (activity.currentUser != null && activity.currentUser!!.isNewUser)


            if (isProfileScroll) {
                val request = ProfileScrollRequest(
                    activity.redirectVideoId,
                    pageSize,
                    pageNumber,
                    activity.userId
                )
                activity.scrollViewModel.getAllProfileScroll2(request, isNewUser)
            } else if (activity.screenName == AppState.HASHTAG_SCREEN) {
                activity.scrollViewModel.getAllHashTagBasedVideos2(
                    isNewUser,
                    HashTagBasedVideosRequest(
                        activity.mainName,
                        pageNumber, pageSize, activity.redirectVideoId
                    )
                )
            } else if (activity.screenName == AppState.LOCATION_SCREEN) {
                activity.scrollViewModel.getAllLocationBasedVideos2(
                    isNewUser,
                    LocationBasedVideosRequest(
                        activity.mainName,
                        pageNumber, pageSize, activity.redirectVideoId
                    )
                )
            } else {
                // For the general feed, screenName is sent as it is, with an empty string as the
                // last argument.
                val request = ScrollsRequest(
                    activity.screenName,

                    pageNumber,
                    pageSize, ""
                )

                activity.scrollViewModel.getAllScroll2(request, isNewUser)
            }
        }

        // Runs on every state change, whether or not a page was requested. binding.setting is
        // shown once the list holds any items, and the first visible position is saved on the
        // activity.
        if (layoutManager!!.itemCount > 0) {
            Analytics.showView(activity.binding.setting)
        }
        activity.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

    }
}
