/*
 * Loads topic-based content sections for a home listing, one page of categories at a time. On
 * construction it clears both loading flags and runs FetchHomeCatOrderData against this view
 * model. topicBasedRtsCategoryOrderList is the ordered category list that every page is cut from.
 * Each page load takes up to pageSize categories for currentPage and requests their endpoints
 * through AllIxdeDexRepository one after another. Each result goes out on topicResult, and
 * successes collect in loadedSections until ixdeDex publishes them all. Callers advance
 * currentPage before fetchNextPage and can call performPagination to settle hasMoreData.
 */
package com.jalrivan.app.allhomevideos.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.category.ContentSection
import app.category.TopicBasedCategoryData
import app.ixdedex.data.AllIxdeDexRepository
import app.model4.RoundtableResponse
import com.jalrivan.app.api.Result
import com.jalrivan.app.utils.StatusResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response

class AllIxdeDexViewModel : ViewModel() {

    val apiService: AllIxdeDexRepository by lazy { AllIxdeDexRepository() }
    /**
     * Per-category outcome: SUCCESS carries the single section just built, ERROR carries only the
     * response or exception message.
     */
    val topicResult = MutableLiveData<StatusResult<ContentSection>>()
    /**
     * Holds the job of the FetchHomeCatOrderData run started in init.
     */
    var initJob: Job = Job()

    var pendingJob: Job = Job()
    /**
     * Replaced on every page load, so it only ever refers to the most recent page request.
     */
    var innerTopicsJob: Job = Job()

    var topicBasedRtsCategoryOrderList = ArrayList<TopicBasedCategoryData>()
    /**
     * Stays 0 until a caller advances it; page loads count pages from 1.
     */
    var currentPage = 0
    val pageSize = 5
    val isLoading = MutableLiveData<Boolean?>()
    val isPageLoading = MutableLiveData<Boolean?>()

    /** True while the topic list holds categories beyond the pages loaded so far. */
    val hasMoreData = MutableLiveData<Boolean?>()

    /** The home screen's name for the ordered topic categories that the pages are cut from. */
    val allItems: ArrayList<TopicBasedCategoryData> get() = topicBasedRtsCategoryOrderList

    /** The topic sections loaded so far, published as a whole each time a page of them is in. */
    val ixdeDex = MutableLiveData<Result<List<ContentSection>>?>()
    private val loadedSections = ArrayList<ContentSection>()

    /** Settles the pager once a page is in: more pages remain while the loaded pages do not cover the topic list. */
    fun performPagination(sections: List<ContentSection>?) {
        // Example with 12 categories and pageSize 5: page 2 gives 10 < 12, so more remain; page 3
        // gives 15 < 12, so none remain. A null or empty sections list always reports no more
        // data.
        hasMoreData.value = !sections.isNullOrEmpty() && currentPage * pageSize < topicBasedRtsCategoryOrderList.size
    }

    /** Loads the categories of currentPage; the caller advances the page first. */
    fun fetchNextPage() = loadInnerTopicBasedApis()

    /**
     * Only the CoroutineErrorHandler below writes here.
     */
    val rtResponse = MutableLiveData<StatusResult<Response<RoundtableResponse>>>()
    val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler()

    init {
        isLoading.postValue(false)
        isPageLoading.postValue(false)
        // viewModelScope ties this startup load to the view model's lifetime.
        initJob = viewModelScope.launch {
            FetchHomeCatOrderData(this@AllIxdeDexViewModel)()
        }
    }

    fun loadInnerTopicBasedApis() {

        try {
            innerTopicsJob = viewModelScope.launch {
                // subList needs 0 <= startIndex <= endIndex, so currentPage must be at least 1 and
                // inside the list. With 12 categories, page 3 gives startIndex 10 and endIndex 12.
                val startIndex = (currentPage - 1) * pageSize
                val endIndex = minOf(currentPage * pageSize, topicBasedRtsCategoryOrderList.size)
                val currentBatch = topicBasedRtsCategoryOrderList.subList(startIndex, endIndex)
                hasMoreData.postValue(endIndex < topicBasedRtsCategoryOrderList.size)

                isPageLoading.postValue(true)
                // Page 1 starts the accumulated sections afresh; any later page appends to what
                // earlier pages loaded.
                if (currentPage == 1) loadedSections.clear()

                // Each category of the current page is requested in turn; every result is published on its own
                ArrayList(currentBatch).map { apiResult ->
                    async {
                        val response = try {
                            apiService.fetchCategoryWiseRtData(apiResult.apiEndPoint)
                        } catch (_: Exception) {
                            null
                        }

                        // A null response here means the request threw; it falls to the error
                        // branch with an empty message.
                        if (response != null && response.isSuccessful && response.code() == 200) {

                            val list = response.body()?.data ?: ArrayList()
                            // A successful call with no items yields an ERROR entry rather than an
                            // empty section.
                            if (list.isNotEmpty()) {
                                ContentSection.RoundTableResponse(list).apply {
                                    this.type = apiResult.type
                                    this.title = apiResult.title
                                    this.category = apiResult.category
                                    this.isTopic = apiResult.isTopic
                                }.also {
                                    loadedSections.add(it)
                                    topicResult.postValue(
                                        StatusResult(StatusResult.Status.SUCCESS, it, "")
                                    )
                                }
                            } else {
                                topicResult.value = StatusResult(
                                    StatusResult.Status.ERROR, null, response.message().orEmpty()
                                )
                            }
                        } else {
                            topicResult.value = StatusResult(
                                StatusResult.Status.ERROR, null, response?.message().orEmpty()
                            )
                        }
                    }.await()
                }

                // Both flags clear only after every category of the page has finished.
                isLoading.postValue(false)
                isPageLoading.postValue(false)
                // A copy is published so observers never hold the list that later pages keep
                // appending to.
                ixdeDex.postValue(Result.Success(ArrayList(loadedSections)))
            }

        } catch (e: Exception) {
            topicResult.value = StatusResult(
                StatusResult.Status.ERROR,
                null,
                e.localizedMessage.orEmpty()
            )
        }
    }


    // Reports uncaught coroutine failures through rtResponse
    private inner class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            // setValue requires the main thread, so this handler must be invoked there.
            rtResponse.value = StatusResult(StatusResult.Status.ERROR, null, exception.message.orEmpty())
        }
    }
}
