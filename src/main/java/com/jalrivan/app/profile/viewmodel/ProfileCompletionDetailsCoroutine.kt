package com.jalrivan.app.profile.viewmodel

import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Calls the endpoint and publishes the response on the main thread
fun ProfileViewModel.profileCompletionDetailsCoroutine(
): suspend CoroutineScope.() -> Unit = {

    val response = getService().getProfileEndPoint()?.getProfileCompletionDetails(
        "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
    )
    withContext(Dispatchers.Main) {
        // Status is always 1, even when profileEndPoint is null and response is null. Observers
        // must check response.
        // Delivered through followResult, so observers of that field receive completion details
        // too.
        this@profileCompletionDetailsCoroutine.followResult.value = StatusResult(1, response, "")
    }
}
