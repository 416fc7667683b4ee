/*
 * Routes each search reply into the view model's LiveData, with successes going to searchResults
 * and failures to errorMessage; postValue lets this run off the main thread.
 */
package com.jalrivan.app.api.search

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchCallback(private val viewModel: SearchViewModel) : Callback<SearchData> {
    override fun onFailure(call: Call<SearchData>, t: Throwable) {
        // A search cancelled for a newer term reports nothing.
        if (call.isCanceled) return
        viewModel.errorMessage.postValue(t.message.toString())
    }

    override fun onResponse(call: Call<SearchData>, response: Response<SearchData>) {
        if (response.isSuccessful) {
            viewModel.searchResults.postValue(response.body()!!)
        } else {
            // The raw response's string form, not its error body, becomes the message.
            viewModel.errorMessage.postValue(response.raw().toString())
        }
    }
}
