/*
 * Fetches one home category's listing from its API endpoint and publishes it to rtListingResult,
 * tagged with that category's type, title and category. A thrown request leaves the response null,
 * so neither an exception nor an unsuccessful status posts anything.
 */
package com.jalrivan.app.allhomevideos.viewmodels

import app.category.HomeCategoryOrderApiDetails
import app.category.RTListing.RTListingResponse
import com.jalrivan.app.utils.StatusResult
import retrofit2.Response

suspend fun RtListingViewModel.apiDetailFetchCoroutine(homeCategoryOrderApiDetails: HomeCategoryOrderApiDetails) {
    var response: Response<RTListingResponse>? = null
    try {
        response = repository.fetchCategoryWiseRtData(homeCategoryOrderApiDetails.apiEndPoint)
    } catch (e: Exception) {
        // a failed request is handled like a missing response
    }
    if (response != null && response.isSuccessful) {
        val responseList = response.body()?.data
        // A non-empty data list yields status 1 with the wrapped listing; an empty or null list
        // yields status 2 with the response message.
        if ((responseList?.size ?: 0) > 0) response.body()?.data?.let { responseList ->
            val rtListingResponse =
                RTListingResponse(responseList)
            rtListingResponse.type = homeCategoryOrderApiDetails.type
            rtListingResponse.title = homeCategoryOrderApiDetails.title
            rtListingResponse.category = homeCategoryOrderApiDetails.category
            rtListingResult.setValue(StatusResult(1, rtListingResponse, ""))
        } else rtListingResult.postValue(StatusResult(2, null, response.message() ?: ""))
    }
}
