/*
 * Loads prefilled form details only when a user model is present, sending the stored access token
 * as a bearer header, and posts the response, or null, to formDetailsResult wrapped in a
 * StatusResult.
 */
package com.jalrivan.app.useronboarding.customsignup

import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import retrofit2.Response
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomSignUpViewModel.PrefilledDetailsCoroutine() {
    // With no user model, no request is sent and the null response is still posted below.
    val response = if(constants.userModel.value != null){
        val jsonObject = constants.getUserEndPoint()?.getPrefilledDetails("Bearer " + PrefsHelper.getString(
            "ACCESS_TOKEN"
        ))
        jsonObject
    }else{
        null
    }
    withContext (Dispatchers.Main) {
        val result = StatusResult<Response<JsonObject>>(1, response, "")
        formDetailsResult.postValue(result)
    }
}
