/*
 * Retrofit callback that ignores both the response and any failure, for calls whose outcome is
 * unused.
 */
package com.jalrivan.app.roundtable.activities

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Empty Callback Implementation
 */
class EmptyCallback<T> : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
    }
}
