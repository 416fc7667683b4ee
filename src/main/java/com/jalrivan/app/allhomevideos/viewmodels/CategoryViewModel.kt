/*
 * Fetches one batch of round-table items and publishes the outcome on categoryResult. The literal
 * category "upcoming" selects getRtUpcomingData; otherwise isCategory chooses between
 * getRtCategoryData and getRTPaginateData. Every request sends the bearer token from PrefsHelper,
 * the user's isNewUser flag, a batch size of 10 and the caller's offset.
 */
package com.jalrivan.app.allhomevideos.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.category.RoundTableData
import app.ixdedex.data.AllIxdeDexRepository
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.launch

class CategoryViewModel : ViewModel() {

    private val apiService: AllIxdeDexRepository by lazy { AllIxdeDexRepository() }
    val categoryResult = MutableLiveData<StatusResult<List<RoundTableData>>>()

    /**
     * Each call starts its own coroutine, so overlapping calls can post their results in any
     * order.
     */
    fun getCategoryData(category: String,  offset: Int, isCategory : Boolean) {
        viewModelScope.launch {
            try {
                val response = if (category == "upcoming") {
                    // When userModel, isNewUser or fallbackEndpoints is null, no request is made
                    // and response stays null.
                    apiService.userModel?.isNewUser?.let { isNewUser ->
                        apiService.fallbackEndpoints?.getRtUpcomingData(
                            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                            isNewUser,
                            10,
                            offset
                        )
                    }
                }else{
                    if (isCategory){
                        apiService.userModel?.isNewUser?.let { isNewUser ->
                            apiService.fallbackEndpoints?.getRtCategoryData(
                                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                                isNewUser,
                                category,
                                10,
                                offset
                            )
                        }
                    }else{
                        apiService.userModel?.isNewUser?.let { isNewUser ->
                            apiService.fallbackEndpoints?.getRTPaginateData(
                                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                                isNewUser,
                                category,
                                10,
                                offset
                            )
                        }
                    }}

                // LOADING is posted only once the request has returned and is followed at once by
                // the result. A null response or body gives SUCCESS with null data.
                categoryResult.postValue(StatusResult(StatusResult.Status.LOADING, null, ""))
                categoryResult.postValue(
                    StatusResult(StatusResult.Status.SUCCESS,response?.body()?.data, ""))
            } catch (e: Exception) {
                categoryResult.postValue(StatusResult(StatusResult.Status.LOADING, null, ""))
                // The message is passed exactly as localizedMessage returns it, which can be null.
                categoryResult.postValue(StatusResult(StatusResult.Status.ERROR, null, e.localizedMessage))
            }
        }
    }

}
