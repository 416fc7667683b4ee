/*
 * Retrofit callback for the delete call that reports into a ScrollsViewModel: a 2xx body goes to
 * deleteResponseLiveData, while a non-2xx response's raw description or a failure's message goes
 * to errorLiveData.
 */
package com.jalrivan.app.scrolls.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeletePostCallback(private val viewModel: ScrollsViewModel) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            val jsonResponse = response.body()
            // A successful reply must carry a body, or the !! throws.
            viewModel.deleteResponseLiveData.postValue(jsonResponse!!)
        } else {
            viewModel.errorLiveData.postValue(response.raw().toString())
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        viewModel.errorLiveData.postValue(t.message.toString())
    }
}
