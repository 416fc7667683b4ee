package com.jalrivan.app.allhomevideos.viewmodels

import androidx.lifecycle.viewModelScope
import app.category.ContentSection
import app.category.HomeCategoryOrderApiDetails
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

//fetch all home api details
class FetchHomeCatOrderData(private val viewModel: AllIxdeDexViewModel) {
    /**
     * Orders sections by ascending index, so the calls and posts below follow the server's
     * requested order.
     */
    class ApiDetailIndexComparator : Comparator<HomeCategoryOrderApiDetails> {
        override fun compare(o1: HomeCategoryOrderApiDetails, o2: HomeCategoryOrderApiDetails): Int {
            return compareValues(o1.index, o2.index)
        }
    }

    // A suspending function that is called when you invoke this function
    suspend operator fun invoke() {
        // Waits for every async child before returning; the topic job launched below is not a
        // child, so it can still be running after this returns.
        coroutineScope {
            // Catches failures of the order request itself; each section's own call failures are
            // caught inside that section instead.
            try {
                // Update LiveData to indicate empty result
                viewModel.topicResult.postValue(StatusResult(StatusResult.Status.LOADING, null, ""))

                //--------------------------------REGION-- Fetch Home Category Order---------------------------------//

                // get home category order details
                val homeCatOrderResponse = viewModel.apiService.userModel?.let { userModel ->
                    viewModel.apiService.endpoints?.getHomeCategoryOrders(
                        "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                        userModel.newUser,
                    )
                }

                // Sort api details based on index and make api calls accordingly, one after another
                val apiDetails = homeCatOrderResponse?.body()?.data?.apiDetails
                // A failed or empty order response posts no section and goes straight on to the
                // topic fetch.
                if (apiDetails != null) {
                    // Each async is awaited as soon as it starts, so sections are fetched one at a
                    // time in index order, not in parallel. Entries whose type is neither value
                    // post nothing.
                    val videosResponses = apiDetails.sortedWith(ApiDetailIndexComparator()).map { apiResult ->
                        async {
                            //HANDLING SHORT-VIDEOS API RESPONSE
                            if(apiResult.type == "short-videos"){
                                // get the short videos response based on api endpoint extracted from the home cat order api response
                                val shortVideosResponse = try {
                                    // A thrown exception, a missing user model or missing
                                    // endpoints all become null, so this section posts status 2
                                    // and the loop continues with the next entry.
                                    viewModel.apiService.userModel?.let { userModel ->
                                        viewModel.apiService.endpoints?.getShortVideosHome(
                                            "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                                            userModel.newUser,
                                            apiResult.apiEndPoint
                                        )
                                    }
                                } catch (e: Exception) {
                                    // Handle any exceptions during the api call
                                    null // Return null in case of an exception
                                }

                                if (shortVideosResponse != null && shortVideosResponse.isSuccessful) {
                                    // Handle successful response

                                    val shortVideosList = shortVideosResponse.body()?.data

                                    // An empty list is reported as status 2, carrying the HTTP
                                    // message of an otherwise successful response.
                                    if (shortVideosList != null && shortVideosList.size > 0) {
                                        // Data is not null and has items
                                        val response = ContentSection.ShortVideosResponse(shortVideosList)

                                        // Set the type, title and category from the api details
                                        response.apply {
                                            // Section metadata comes from the order entry, not
                                            // from the videos response.
                                            this.type = apiResult.type
                                            this.title = apiResult.title
                                            this.category = apiResult.category
                                        }
                                        // Each successful section is posted on its own with status
                                        // 1.
                                        viewModel.topicResult.postValue(StatusResult(1, response, ""))
                                    } else {
                                        viewModel.topicResult.postValue(
                                            StatusResult(2, null, shortVideosResponse.message() ?: "")
                                        )
                                    }


                                } else {
                                    // Handle error response, including null response
                                    val errorMessage = shortVideosResponse?.message() ?: ""
                                    viewModel.topicResult.postValue(StatusResult(2, null, errorMessage))
                                }
                            }
                            //HANDLING ROUNDTABLE API RESPONSE
                            else if (apiResult.type == "roundtable"){
                                // get the roundtable videos response based on api endpoint extracted from the home cat order api response
                                val rtListResponse = try {
                                    // Same null handling as the short-videos call: exceptions and
                                    // missing user model or endpoints give null.
                                    viewModel.apiService.userModel?.let { userModel ->
                                        viewModel.apiService.endpoints?.getRtVideosHome(
                                            "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                                            userModel.newUser,
                                            apiResult.apiEndPoint
                                        )
                                    }
                                } catch (e: Exception) {
                                    // Handle any exceptions during the api call
                                    null // Return null in case of an exception
                                }
                                if (rtListResponse != null && rtListResponse.isSuccessful) {
                                    // Handle successful response


                                    val rtList = rtListResponse.body()?.data

                                    // As with short videos, an empty list is reported as status 2.
                                    if (rtList != null && rtList.size > 0) {
                                        // Data is not null and has items
                                        val response = ContentSection.RoundTableResponse(rtList)

                                        // Set the type, title and category from the api details
                                        response.apply {
                                            this.type = apiResult.type
                                            this.title = apiResult.title
                                            this.category = apiResult.category
                                        }
                                        viewModel.topicResult.postValue(StatusResult(1, response, ""))
                                    } else {
                                        viewModel.topicResult.postValue(
                                            StatusResult(2, null, rtListResponse.message() ?: "")
                                        )
                                    }


                                } else {
                                    // Handle error response, including null response
                                    val errorMessage = rtListResponse?.message() ?: ""
                                    viewModel.topicResult.postValue(StatusResult(2, null, errorMessage))
                                }
                            }
                        }.await()
                    }
                }

                // fetch the topic based category order
                viewModel.pendingJob = viewModel.viewModelScope.launch {
                    // Launched in viewModelScope and stored as homeCatOrderJob, so it outlives
                    // this call and the outer try does not see its failures; they are caught here.
                    try {
                        val topicCatOrderResponse = viewModel.apiService.fetchTopicBasedCategoryOrders()
                        // Only an exact 200 is accepted; any other code leaves topicCategories and
                        // topicPage unchanged.
                        if(topicCatOrderResponse != null && topicCatOrderResponse.code() == 200){
                            // Missing data yields an empty list rather than null.
                            viewModel.topicBasedRtsCategoryOrderList = topicCatOrderResponse.body()?.data ?: arrayListOf()
                            // Sorting is skipped for zero or one entries, where order cannot
                            // change.
                            if(viewModel.topicBasedRtsCategoryOrderList.size > 1){
                                viewModel.topicBasedRtsCategoryOrderList.sortWith(CategoryIndexComparator())
                            }
                            // topicPage advances only after a 200 response.
                            viewModel.currentPage++
                            viewModel.loadInnerTopicBasedApis()
                        }
                    } catch (e: Exception) {
                        // Topic failures share homeCatOrderLiveData with section errors, so a
                        // status 2 does not say which request failed.
                        viewModel.topicResult.postValue(StatusResult(2, null, e.localizedMessage ?: ""))
                    }
                }
            } catch (e: Exception) {
                // Handle the exception and update LiveData with an error message
                viewModel.topicResult.postValue(StatusResult(2, null, e.localizedMessage ?: ""))
            }
        }

        //--------------------------------ENDREGION-- Fetch Home Category Order---------------------------------//

    }


}
