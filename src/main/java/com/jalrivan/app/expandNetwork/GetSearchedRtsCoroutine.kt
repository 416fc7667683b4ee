/*
 * Builds the round-table search for searchedText, using the stored access token as a Bearer header
 * and the current user's newUser flag, and publishes the result to viewModel.result with status 1.
 */
package com.jalrivan.app.expandNetwork

import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getSearchedRts(viewModel: ExpandNetworkViewModel, searchedText: String) {
    val apiProvider = viewModel.apiProvider
    val endPoint = apiProvider.roundTableEndpoint.value
    // If roundTableEndpoint holds no value, call is null and that null is still published.
    val call = endPoint?.getSearchedRTData(
        "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
        apiProvider.userModel.value?.newUser,
        searchedText
    )
    // Switches to the main thread before assigning, so observers of result are updated there.
    withContext(Dispatchers.Main) {
        viewModel.result.value = StatusResult(1, call, "")
    }
}
