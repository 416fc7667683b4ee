/*
 * Retrofit callback for an add-media request that forwards the reply body to highlightsLiveData,
 * or an error message to errorLiveData.
 */
package com.jalrivan.app.showcase

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddMediaCallback2(private val viewModel: ShowcaseHighlightsViewModel) : Callback<ShowcaseHighlightsApiResponse> {
    override fun onFailure(call: Call<ShowcaseHighlightsApiResponse>, t: Throwable) {
        viewModel.errorLiveData.postValue(t.message ?: "Unknown error")
    }

    override fun onResponse(
            call: Call<ShowcaseHighlightsApiResponse>,
            response: Response<ShowcaseHighlightsApiResponse>
    ) {
        if (response.isSuccessful) {
            // isSuccessful covers HTTP codes 200 to 299, and body() can still be null; a null body
            // is posted as it is.
            viewModel.highlightsLiveData.postValue(response.body())
        } else {
            viewModel.errorLiveData.postValue("Failed to add media: ${response.message()}")
        }
    }
}
