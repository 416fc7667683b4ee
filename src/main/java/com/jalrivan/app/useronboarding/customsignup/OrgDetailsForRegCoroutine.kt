/*
 * Fetches one page of registration organisation details, passing limit and offset through
 * unchanged, and posts the Retrofit response to formLookupResult wrapped in a StatusResult.
 */
package com.jalrivan.app.useronboarding.customsignup

import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import retrofit2.Response
import com.jalrivan.app.api.CustomOrgDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomSignUpViewModel.OrgDetailsForRegCoroutine(limit: Int?, offset: Int?) {
    // If getUserEndPoint() returns null, no request is sent and response stays null, but it is
    // still posted.
    val response = constants.getUserEndPoint()?.getRegOrgDetails("Bearer " + PrefsHelper.getString(
        "ACCESS_TOKEN"
    ), limit, offset)
    withContext (Dispatchers.Main) {
        val result = StatusResult<Response<CustomOrgDetails>>(1, response, "")
        formLookupResult.postValue(result)
    }
}
