/*
 * Retrofit callback for the remove-post request that posts the reply body or an error message to
 * the view model's LiveData.
 */
package com.jalrivan.app.showcase

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RemovePostCallback(private val viewModel: ShowcaseHighlightsViewModel) : Callback<ShowcaseHighlightsApiResponse> {
    override fun onFailure(call: Call<ShowcaseHighlightsApiResponse>, t: Throwable) {
        // Uses a fixed text when the throwable has no message.
        viewModel.errorLiveData.postValue(t.message ?: "Unknown error")
    }

    override fun onResponse(
            call: Call<ShowcaseHighlightsApiResponse>,
            response: Response<ShowcaseHighlightsApiResponse>
    ) {
        if (response.isSuccessful) {
            viewModel.highlightsLiveData.postValue(response.body())
        } else {
            viewModel.errorLiveData.postValue("Failed to remove post: ${response.message()}")
        }
    }
}
