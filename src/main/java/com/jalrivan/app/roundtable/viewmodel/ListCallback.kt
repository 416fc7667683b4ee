package com.jalrivan.app.roundtable.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.model4.InviteResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListCallback(private val viewModel: RoundTableViewModel2) : Callback<InviteResponse> {
    override fun onFailure(call: Call<InviteResponse>, t: Throwable) {
        Log.d("IListVM", t.localizedMessage ?: t.toString())
        // stateResult stays: the screen observes this instance, so a later page still reaches it.
    }

    override fun onResponse(call: Call<InviteResponse>, response: Response<InviteResponse>) {
        viewModel.stateResult.postValue(response)

    }
}
