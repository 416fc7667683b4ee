/*
 * Retrofit callback for follow and unfollow requests that reports every outcome through the view
 * model's itemsResult. A network failure is logged and becomes null, while any received response,
 * error status codes included, is passed on unchanged.
 */
package com.jalrivan.app.roundtable.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.social.model.ApiResponse

class FollowUnfollowCallback(private val viewModel: RoundTableViewModel2) : Callback<ApiResponse> {
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        Log.d("followunfollow", t.localizedMessage ?: t.toString())
        viewModel.apply {
            // The failure reaches the screen's observer as a null response (its failure branch).
            itemsResult.postValue(null)
        }
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        // postValue hands the value over from the callback thread; if several values arrive
        // quickly, observers may see only the latest.
        viewModel.itemsResult.postValue(response)

    }
}
