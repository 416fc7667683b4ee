/*
 * Retrofit callback for the add-link request that turns its outcome into view model LiveData: a
 * success posts the reply body, and a failure or error status posts a message.
 */
package com.jalrivan.app.showcase

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddLinkCallback(private val viewModel: ShowcaseHighlightsViewModel) : Callback<ShowcaseHighlightsApiResponse> {
    override fun onFailure(call: Call<ShowcaseHighlightsApiResponse>, t: Throwable) {
        // Uses a fixed text when the throwable carries no message.
        viewModel.errorLiveData.postValue(t.message ?: "Unknown error")
    }

    override fun onResponse(
            call: Call<ShowcaseHighlightsApiResponse>,
            response: Response<ShowcaseHighlightsApiResponse>
    ) {
        if (response.isSuccessful) {
            viewModel.highlightsLiveData.postValue(response.body())
        } else {
            viewModel.errorLiveData.postValue("Failed to add link: ${response.message()}")
        }
    }
}
