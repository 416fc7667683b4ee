package com.jalrivan.app.allhomevideos.viewmodels

import com.jalrivan.app.utils.StatusResult

suspend fun RtListingViewModel.topicCategoryOrderCoroutine() {
    try {
        val response = repository.fetchTopicBasedCategoryOrders()
        // Any code other than 200 keeps the previous topics and index and posts nothing.
        if (response != null && response.code() == 200) {
            // A missing body or data becomes an empty list.
            topicCategories = response.body()?.data ?: ArrayList()
            if (topicCategories.size > 1) topicCategories.sortWith(CategoryIndexComparator())
            categoryOrderIndex++
            updateTopicCategories()
        }
    } catch (e: Exception) {
        statusLiveData.l(
            StatusResult(
                2, null, e.localizedMessage ?: ""
            )
        )
    }
}
