/*
 * Routes a hashtag post result into the view model: a successful body goes to stateLiveData, and
 * failures or unsuccessful responses go to errorLiveData as text.
 */
package com.jalrivan.app.scrolls.api

import api.model.K3PostModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HashtagCallback(
    @JvmField val viewModel: ScrollsViewModel,
) : Callback<K3PostModel> {
    override fun onFailure(call: Call<K3PostModel>, t: Throwable) {
        viewModel.errorLiveData.postValue(t.message.toString())
    }

    override fun onResponse(
        call: Call<K3PostModel>,
        response: Response<K3PostModel>,
    ) {
        // A successful response can still carry a null body.
        if(response.isSuccessful)
            viewModel.stateLiveData.postValue(response.body())
        else
            viewModel.errorLiveData.postValue(response.raw().toString())
    }
}
