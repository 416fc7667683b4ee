/*
 * Retrofit callback for follow-location results: a successful body is posted to feedLiveData,
 * while network failures and unsuccessful statuses post text to errorLiveData.
 */
package com.jalrivan.app.scrolls.api

import app.hashtag.FollowLocationResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocationCallback(
    @JvmField val viewModel: ScrollsViewModel,
) : Callback<FollowLocationResponse> {
    override fun onFailure(call: Call<FollowLocationResponse>, t: Throwable) {
        // A throwable with no message posts the literal string "null".
        viewModel.errorLiveData.postValue(t.message.toString())
    }

    override fun onResponse(
        call: Call<FollowLocationResponse>,
        response: Response<FollowLocationResponse>,
    ) {
        if(response.isSuccessful)
            viewModel.feedLiveData.postValue(response.body())
        else
            viewModel.errorLiveData.postValue(response.raw().toString())
    }
}
