package com.jalrivan.app.roundtable.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.social.model.ApiResponse

class FollowUnfollowCallback(private val viewModel: RoundTableViewModel2) : Callback<ApiResponse> {
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        Log.d("followunfollow", t.localizedMessage)
        viewModel.apply {
            // Swaps in a new LiveData instead of posting to it, so observers of the previous
            // instance get no failure notice.
            itemsResult=MutableLiveData()
        }
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        viewModel.itemsResult.postValue(response)

    }
}
