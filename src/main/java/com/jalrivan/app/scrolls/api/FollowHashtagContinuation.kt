/*
 * Calls the endpoint's followHashtag with a bearer token read from preferences, then publishes the
 * response wrapped as a status of 1.
 */
package com.jalrivan.app.scrolls.api

import app.request.FollowHashTagRequest
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrollsViewModel.followHashtag(followHashTagRequest: FollowHashTagRequest) {
    val response = (scrollsRepository.data as ScrollsEndPoint).followHashtag(
        "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
        followHashTagRequest
    )

    // Setting LiveData.value directly is only allowed on the main thread.
    withContext(Dispatchers.Main) {
        uploadLiveData.value = StatusResult(1, response, "")
    }
}
