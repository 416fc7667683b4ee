/*
 * Retrofit callback for media posts that reports into a ScrollsViewModel: a 2xx body goes to
 * postResponseLiveData as it is, even when null, and errors go to errorLiveData.
 */
package com.jalrivan.app.scrolls.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostMediaCallback(private val viewModel: ScrollsViewModel) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            viewModel.postResponseLiveData.postValue(response.body())
        } else {
            viewModel.errorLiveData.postValue(response.raw().toString())
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        viewModel.errorLiveData.postValue(t.message.toString())
    }
}
