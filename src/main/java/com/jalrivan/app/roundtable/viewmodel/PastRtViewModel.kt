/*
 * Loads a round table's episodes and similar round tables, each into its own LiveData stream. Each
 * fetch first publishes a loading state, then runs the authenticated call on the IO dispatcher and
 * sets the response on the main thread. A separate exception handler for each stream turns any
 * thrown error into a status 2 result on that same stream. The two streams share only the lazily
 * created endpoint holder, so both requests can be in flight at once.
 */
package com.jalrivan.app.roundtable.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.category.RoundTablesResponse
import com.google.gson.JsonObject
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.roundtable.di.ApiHolder
import retrofit2.Response

class PastRtViewModel : ViewModel() {

    private val repository by lazy { ApiHolder() }
    val episodesLiveData = MutableLiveData<StatusResult<Response<RoundTablesResponse>>>()
    // Status 2 carries the error message of a failed request.
    private val episodesExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        episodesLiveData.postValue(StatusResult(2, null, throwable.message.orEmpty()))
    }
    val moreLikeThisLiveData = MutableLiveData<StatusResult<Response<RoundTablesResponse>>>()
    private val moreLikeThisExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        moreLikeThisLiveData.postValue(StatusResult(2, null, throwable.message.orEmpty()))
    }

    fun getEpisodesForRtDataFromServer(jsonObject: JsonObject) {
        // This uses value rather than postValue, so callers must be on the main thread; it also
        // means observers see loading before any result.
        episodesLiveData.value = StatusResult(StatusResult.Status.LOADING, null, "")
        viewModelScope.launch(Dispatchers.IO + episodesExceptionHandler) {
            // The token is read from preferences on each call, so a request always uses the token
            // stored at that moment.
            val request = repository.endpoint.fetchAllEpisodesOfRt(
                "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}", repository.userModel.newUser, jsonObject
            )
            withContext(Dispatchers.Main) {
                // Status 1 carries the received response.
                episodesLiveData.value = StatusResult(1, request, "")
            }
        }
    }
    fun getMoreLikeThisRtDataFromServer(jsonObject: JsonObject) {
        // Same sequence as the episodes fetch, but results and errors land only in
        // moreLikeThisLiveData.
        moreLikeThisLiveData.value = StatusResult(StatusResult.Status.LOADING, null, "")
        viewModelScope.launch(Dispatchers.IO + moreLikeThisExceptionHandler) {
            val request = repository.endpoint.fetchMoreLikeThis(
                "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}", repository.userModel.newUser, jsonObject
            )
            withContext(Dispatchers.Main) {
                moreLikeThisLiveData.value = StatusResult(1, request, "")
            }
        }
    }
}
