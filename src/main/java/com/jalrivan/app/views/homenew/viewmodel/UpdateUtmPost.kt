/*
 * Sends the given post UTM JSON through updatePostUtm on the primary endpoints, authorised with
 * the stored access token as a Bearer header, and logs the response body.
 */
package com.jalrivan.app.views.homenew.viewmodel

import android.util.Log
import com.google.gson.JsonObject
import com.jalrivan.app.utils.PrefsHelper
import retrofit2.Response

suspend fun TimeLineViewModel.updateUTMPost(jsonObject : JsonObject , isAnonymous : Boolean) {
    try {
        val response: Response<*>? = repository.primaryEndPoints.value
            ?.updatePostUtm(
                "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                isAnonymous, jsonObject
            )
        // A null endpoint set or body makes the !! throw, which the catch below turns into a
        // printed stack trace.
        Log.d("Response", response?.body()?.toString()!!)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
