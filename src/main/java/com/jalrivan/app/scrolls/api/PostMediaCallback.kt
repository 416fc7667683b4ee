package com.jalrivan.app.scrolls.api

import com.google.gson.k_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A successful body is passed on as-is, so postResponseLiveData may receive null.
 */
class PostMediaCallback(private val viewModel: ScrollsViewModel) : Callback<k_2> {
    override fun onResponse(call: Call<k_2>, response: Response<k_2>) {
        if (response.isSuccessful) {
            viewModel.postResponseLiveData.k(response.body())
        } else {
            viewModel.errorLiveData.k(response.raw().toString())
        }
    }

    override fun onFailure(call: Call<k_2>, t: Throwable) {
        viewModel.errorLiveData.k(t.message.toString())
    }
}
