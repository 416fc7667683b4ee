/*
 * Fetches location page info and publishes it: invoke sends the stored ACCESS_TOKEN as a Bearer
 * header, then posts the response to locationVideos as a StatusResult with code 1 and an empty
 * message.
 */
package com.jalrivan.app.scrolls.api

import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.request.LocationPageRequest

class LocationPageInfoLambda(
    private val viewModel: ScrollViewModel,
    private val isAnonymous: Boolean,
    private val locationPageRequest: LocationPageRequest,
) {
    suspend operator fun invoke() {
        // The cast throws unless data is a ScrollsEndPoint; if the call throws, nothing is posted.
        val response = (viewModel.scrollsRepository.data as ScrollsEndPoint).getLocationPageInfo(
            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
            isAnonymous,
            locationPageRequest
        )
        withContext(Dispatchers.Main) {
            viewModel.locationVideos.postValue(
                StatusResult(
                    1,
                    response,
                    ""
                )
            )
        }
    }
}
