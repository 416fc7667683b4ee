/*
 * Sends an edited recorded round table to an edit endpoint whose address is built from the round
 * table id. The request carries the form data and an optional image part, and the outcome is
 * published in editRecordingResponse. The call runs on the IO dispatcher with a bearer token from
 * preferences. A result is set on the main thread, and a thrown error becomes a status 2 result
 * through the exception handler.
 */
package com.jalrivan.app.roundtable.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.responses.BaseResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.roundtable.di.RoundTableEndpointHolder
import retrofit2.Response

class RoundTableViewModel :ViewModel(){
    private val repository by lazy { RoundTableEndpointHolder() }
    val editRecordingResponse = MutableLiveData<StatusResult<Response<BaseResponse>>>()

    // Status 2 carries the error message of a failed request.
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        editRecordingResponse.postValue(StatusResult(2, null, throwable.message.orEmpty()))
    }

    fun editRecordingRtMedia(rtId : String, data: RequestBody, image: MultipartBody.Part?) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // The id is appended with no separator or encoding, so an id of 42 simply becomes the
            // last path segment.
            val editRT = "https://roundtable.example/round-table/edit-recorded-rt/"+rtId
            val request = repository.endpoint.editRecordingRtMedia(
                "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}", editRT, data, image
            )
            withContext(Dispatchers.Main) {
                // Status 1 carries the received response.
                editRecordingResponse.value = StatusResult(1, request, "")
            }
        }
    }
}
