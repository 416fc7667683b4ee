package com.jalrivan.app.scrolls.bottomsheet

import model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util5.AppUtils

class BlockMuteCallback2(
        private val action: String
) : Callback<ApiResponse> {

    /**
     * The shared dialog is dismissed when the response has a body or the call fails. A null body
     * leaves it as it is.
     */
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        val body = response.body()
        if (body != null) {
            AppUtils.dismissDialog()
            if (body.status == 200) {
                val str = action
                if (str != "block") {
                    if (str == "mute") {}
                }
            }
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        AppUtils.dismissDialog()
    }
}
