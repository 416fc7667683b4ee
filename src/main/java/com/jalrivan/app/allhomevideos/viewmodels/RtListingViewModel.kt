/*
 * Serves the round-table listing screens with three independent loads. loadInnerTopicBasedApis
 * cuts a page out of topicBasedRtsCategoryOrder and requests each category in turn. It sets
 * rtListingResult to status 1 with a built RTListingResponse, or posts status 2 with a message.
 * performRTActionRequest sends an action to a given URL on the IO dispatcher and reports on
 * rtActionResults, with exceptionHandler catching failures there. getPromoRTData fetches the promo
 * list and reports on actionResult, which mutableActionResult exposes as the same LiveData
 * instance.
 */
package com.jalrivan.app.allhomevideos.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.category.PromoRtResponse
import app.category.RTListing
import app.category.RTListing.RTListingResponse
import app.category.TopicBasedCategoryData
import app.ixdedex.data.AllIxdeDexRepository
import app.rt.request.RtActionRequest
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.api.Result
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class RtListingViewModel : ViewModel() {

    /**
     * Stays 0 until a caller sets it; loadInnerTopicBasedApis treats pages as 1-based.
     */
    var page = 0
    val pageSize = 5
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val rtListingResult =
        MutableLiveData<StatusResult<RTListing>>()
    val topicNames: MutableLiveData<List<String>> = MutableLiveData()
    val categoryLiveData: MutableLiveData<ArrayList<String>?> = MutableLiveData()

    /**
     * Ordered categories that pages are taken from, pageSize entries at a time.
     */
    var topicBasedRtsCategoryOrder: ArrayList<TopicBasedCategoryData> = ArrayList()

    private val _actionResult = MutableLiveData<StatusResult<Response<PromoRtResponse>>>()
    val actionResult: MutableLiveData<StatusResult<Response<PromoRtResponse>>> = _actionResult


    private val _rtActionResults =
        MutableLiveData<StatusResult<Response<ActionResponse>>>()
    val rtActionResults: MutableLiveData<StatusResult<Response<ActionResponse>>> = _rtActionResults

    /**
     * Attached only to the performRTActionRequest coroutine, so an exception there turns into
     * status 2 carrying its message.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _rtActionResults.postValue(StatusResult(2, null, throwable.message.orEmpty()))
    }
    /** The listing screens' older action channel: a JOIN link or a SHARE listing as raw text. Action results come on [rtActionResults]. */
    val rtListings = MutableLiveData<Result<String>?>()
    /**
     * Created on first access by any of the loads.
     */
    internal val repository: AllIxdeDexRepository by lazy { AllIxdeDexRepository() }

    fun loadInnerTopicBasedApis() {
        try {
            viewModelScope.launch {
                // page counts from 1, so page must be at least 1, or subList throws. startIndex is
                // capped at the list size, so a page past the end loads nothing. With 12 categories
                // and pageSize 5, page 2 loads indices 5 to 9 and page 3 loads 10 and 11.
                val startIndex = minOf((page - 1) * pageSize, topicBasedRtsCategoryOrder.size)
                val endIndex = minOf(page * pageSize, topicBasedRtsCategoryOrder.size)

                val apisToLoad = topicBasedRtsCategoryOrder.subList(startIndex, endIndex)

                // Each category request is awaited before the next one starts
                apisToLoad.map { apiResult ->
                    async {
                        val response = try {
                            repository.fetchCategoryWiseRtData(apiResult.apiEndPoint)
                        } catch (e: Exception) {
                            null
                        }
                        // A null response means the request threw; it is reported as status 2 with
                        // an empty message.
                        if (response != null && response.isSuccessful && response.code() == 200) {
                            val data = response.body()?.data
                            // A successful call with no items is reported as a failure, not as an
                            // empty listing.
                            if (data != null && data.size > 0) {
                                RTListingResponse(data).also {
                                    it.type = apiResult.type
                                    it.title = apiResult.title
                                    it.category = apiResult.category
                                    it.isTopic = apiResult.isTopic
                                }.also {
                                    // setValue delivers each category's listing to observers as it
                                    // arrives; viewModelScope runs on the main thread, which
                                    // setValue requires.
                                    rtListingResult.value = StatusResult(1, it, "")
                                }
                            } else {
                                rtListingResult.postValue(StatusResult(2, null, response?.message().orEmpty()))
                            }
                        } else {
                            rtListingResult.postValue(StatusResult(2, null, response?.message().orEmpty()))
                        }
                    }.await()
                }

                // Clear loading state
                isLoading.value = false
            }
        } catch (e: Exception) {
            // Only exceptions from the launch call itself reach here; failures inside the
            // coroutine body go to viewModelScope.
            rtListingResult.postValue(StatusResult(2, null, e.localizedMessage.orEmpty()))
        }
    }

    fun performRTActionRequest(url: String, rtActionRequest: RtActionRequest) {
        // LOADING is posted before the coroutine starts, so observers see it first.
        _rtActionResults.postValue(StatusResult(StatusResult.Status.LOADING, null, ""))
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // If endpoints is null, no call is made and status 1 is posted with a null response.
            val response = repository.endpoints
                ?.callRtAction("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),rtActionRequest,url)
            withContext(Dispatchers.Main) {
                _rtActionResults.postValue(
                    StatusResult(1, response, "")
                )
            }
        }
    }

    /**
     * The same object as actionResult, so writes through either name reach the same observers.
     */
    val mutableActionResult: MutableLiveData<StatusResult<Response<PromoRtResponse>>> = _actionResult

    fun getPromoRTData() {
        viewModelScope.launch {
            try {
                // The request runs only when userModel, isNewUser and fallbackEndpoints are all
                // non-null.
                val response = repository.userModel?.isNewUser?.let { isNewUser ->
                    repository.fallbackEndpoints?.getPromoRTList(
                        "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                        isNewUser,
                    )
                }

                withContext(Dispatchers.Main) {
                    // A null or unsuccessful response posts nothing, so observers keep whatever
                    // value they last had.
                    if (response?.isSuccessful == true) {
                        mutableActionResult.value =
                            StatusResult(
                                StatusResult.Status.SUCCESS,
                                response,
                                ""
                            )
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown by the request reach this branch. They arrive here
                // without a response object, so the ERROR carries just the message.
                mutableActionResult.value =
                    StatusResult(
                        StatusResult.Status.ERROR,
                        null,
                        e.localizedMessage.orEmpty()
                    )
            }
        }
    }
}
