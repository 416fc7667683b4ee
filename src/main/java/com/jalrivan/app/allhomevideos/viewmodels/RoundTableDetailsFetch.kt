package com.jalrivan.app.allhomevideos.viewmodels

import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//fetch round table details
class RoundTableDetailsFetch(private val roundTableId: String, private val viewModel: AllIxdeDexViewModel) {
    // A suspending function that is called when you invoke this function
    suspend operator fun invoke(){

        // The id is appended unchanged, and this full URL rather than a relative path is passed to
        // the fallback endpoints.
        val endpointUrl = "https://round-table.service.example/round-table/v1/rt-listing/get-rt-details/" + roundTableId

        //--------------------------------REGION-- Fetch Round Table Details---------------------------------//

        // get roundtable details of given id
        val roundTableDetailsResponse = viewModel.apiService.userModel?.let { userModel ->
            viewModel.apiService.fallbackEndpoints?.getRoundTableDetails(
                "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                userModel.newUser,
                endpointUrl
            )
        }
        // Setting value directly needs the main thread. Status 1 is set even when the response is
        // null or unsuccessful, so observers must check it.
        withContext(Dispatchers.Main) {
            viewModel.rtResponse.value =
                StatusResult(1, roundTableDetailsResponse, "")
        }
    //--------------------------------ENDREGION-- Fetch Round Table Details---------------------------------//

    }


}
