/*
 * Fetches topic-based category orders, sorts them by index when there is more than one, advances
 * page and loads the inner topic APIs; an exception posts status 2.
 */
package com.jalrivan.app.allhomevideos.viewmodels

import com.jalrivan.app.utils.StatusResult

suspend fun RtListingViewModel.topicCategoryOrderCoroutine() {
    try {
        val response = repository.fetchTopicBasedCategoryOrders()
        // A null or non-200 response leaves the state unchanged.
        if (response != null && response.code() == 200) {
            topicBasedRtsCategoryOrder = response.body()?.data ?: ArrayList()
            if (topicBasedRtsCategoryOrder.size > 1) topicBasedRtsCategoryOrder.sortWith(CategoryIndexComparator())
            page++
            loadInnerTopicBasedApis()
        }
    } catch (e: Exception) {
        rtListingResult.postValue(
            StatusResult(
                2, null, e.localizedMessage ?: ""
            )
        )
    }
}
