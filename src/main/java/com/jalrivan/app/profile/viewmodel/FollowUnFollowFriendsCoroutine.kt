/*
 * Returns a block for the caller to launch; it sends body as a follow or unfollow request with the
 * stored access token and puts the reply into profileResult.
 */
package com.jalrivan.app.profile.viewmodel

import com.google.gson.JsonObject
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Calls the endpoint and publishes the response on the main thread
fun ProfileViewModel.followUnFollowFriendsCoroutine(
    body: JsonObject
): suspend CoroutineScope.() -> Unit = {

    val response = getService().getProfileEndPoint()?.followUnfollowFriends(
        "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
        body
    )
    withContext(Dispatchers.Main) {
        // Status is 1 even when the endpoint is null and response is null.
        this@followUnFollowFriendsCoroutine.profileResult.value = StatusResult(1, response, "")
    }
}
