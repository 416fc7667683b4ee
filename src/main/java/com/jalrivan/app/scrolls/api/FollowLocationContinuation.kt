/*
 * Sends a follow-location request with a bearer token from preferences and publishes the response,
 * wrapped with status 1, to k3LiveData.
 */
package com.jalrivan.app.scrolls.api

import app.request.FollowLocationRequest
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrollsViewModel.followLocation(followLocationRequest: FollowLocationRequest) {
    // The cast throws if the repository's data is not a ScrollsEndPoint.
    val response = (scrollsRepository.data as ScrollsEndPoint).followLocation(
        "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
        followLocationRequest
    )

    withContext(Dispatchers.Main) {
        k3LiveData.value = StatusResult(1, response, "")
    }
}
