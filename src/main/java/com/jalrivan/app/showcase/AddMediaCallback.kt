/*
 * Retrofit callback that routes a ShowcasePostModel reply into the view model's LiveData. A
 * successful body goes to addMediaLiveData, and anything else goes to errorLiveData as a message.
 */
package com.jalrivan.app.showcase

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddMediaCallback(val viewModel: ShowcaseHighlightsViewModel) : Callback<ShowcasePostModel> {
    override fun onResponse(call: Call<ShowcasePostModel>, response: Response<ShowcasePostModel>) {
        if (response.isSuccessful) {
            // A successful reply with no body posts null; postValue works from any thread.
            viewModel.addMediaLiveData.postValue(response.body())
        } else {
            // For example, a 404 reply posts "Failed to add media: 404".
            viewModel.errorLiveData.postValue("Failed to add media: ${response.code()}")
        }
    }

    override fun onFailure(call: Call<ShowcasePostModel>, t: Throwable) {
        viewModel.errorLiveData.postValue(t.message ?: "Unknown error")
    }
}
