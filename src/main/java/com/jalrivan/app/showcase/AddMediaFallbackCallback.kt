/*
 * Retrofit callback for an add-media request that routes the outcome into the view model's
 * LiveData, with the reply body on success and an error text otherwise.
 */
package com.jalrivan.app.showcase

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddMediaFallbackCallback(private val viewModel: ShowcaseHighlightsViewModel) : Callback<ShowcaseHighlightsApiResponse> {
    override fun onFailure(call: Call<ShowcaseHighlightsApiResponse>, t: Throwable) {
        viewModel.errorLiveData.postValue(t.message ?: "Unknown error")
    }

    override fun onResponse(
            call: Call<ShowcaseHighlightsApiResponse>,
            response: Response<ShowcaseHighlightsApiResponse>
    ) {
        if (response.isSuccessful) {
            viewModel.highlightsLiveData.postValue(response.body())
        } else {
            // A non-2xx reply lands here and carries the HTTP status message into the error text.
            viewModel.errorLiveData.postValue("Failed to add media: ${response.message()}")
        }
    }
}
