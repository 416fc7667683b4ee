/*
 * Loads the user's home category order, publishes its categories, then fetches each API detail in
 * index order before starting the topic-based category load. Each fetch is launched and joined
 * before the next starts, so listings are published one at a time in sorted order. Any exception
 * posts status 2 with its message.
 */
package com.jalrivan.app.allhomevideos.viewmodels

import app.category.HomeCategoryOrderResponse
import app.util3.AppHelper
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Response

suspend fun RtListingViewModel.getRtCatOrderDataCoroutine(viewModelScope: CoroutineScope) {
    try {
        var response: Response<HomeCategoryOrderResponse>? = null
        val userModel = repository.userModel
        if (userModel != null) {
            val newUser = userModel.newUser
            val mepEndPoints = repository.endpoints
            if (mepEndPoints != null) {
                response =
                    mepEndPoints.getRtListingCategoryOrders("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}", newUser)
            }
        }
        // Without a user model or endpoints the response stays null, so null is posted and no
        // details are fetched.
        val homeCategoryData = response?.body()?.data
        categoryLiveData.postValue(homeCategoryData?.category)
        homeCategoryData?.apiDetails?.sortedWith(ApiDetailIndexComparator())
            ?.forEach { list ->
                viewModelScope.launch {
                    apiDetailFetchCoroutine(list)
                }.join()
            }

        // Reset before the topic load, which increments page on success.
        page = 0
        AppHelper.getViewModelScope(this).launch { topicCategoryOrderCoroutine() }
    } catch (e: Exception) {
        rtListingResult.postValue(StatusResult(2, null, e.localizedMessage ?: ""))
    }
}
