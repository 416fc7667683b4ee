/*
 * Sends social-link token requests, fetches linked social accounts and deletes tokens through a
 * settings endpoint, and publishes each outcome to its own LiveData. Each public call starts a
 * coroutine in viewModelScope that builds a Bearer header from the stored access token, awaits the
 * endpoint, then sets its LiveData on the main thread with code 1 and the response. Any exception
 * in that coroutine goes to the matching inner handler, which posts code 2, a null response and
 * the exception message to the same LiveData. Observers of each LiveData therefore see both the
 * success and the failure path.
 */
package com.jalrivan.app.settings.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import app.settings.SettingsEndpointHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.ApiResponse
import retrofit2.Response
import app.social.model.LinkedAccountsResponse
import kotlin.coroutines.CoroutineContext

class SettingsViewModel : ViewModel() {

    /**
     * The endpoint holder is built on the first request and then reused by all three calls.
     */
    private val serviceLazy = lazy {
        SettingsEndpointHolder()
    }
    val sendTokenResult = MutableLiveData<StatusResult<Response<ApiResponse>>>()
    /**
     * Each handler is an inner class, so it can reach and write the LiveData that shares its name.
     */
    val sendTokenErrorHandler = SendTokenErrorHandler()
    val linkedSocialAccounts = MutableLiveData<StatusResult<Response<LinkedAccountsResponse>>>()
    val fetchSocialAccountErrorHandler = FetchSocialAccountErrorHandler()
    val deleteTokenResult = MutableLiveData<StatusResult<Response<ApiResponse>>>()
    val deleteTokenErrorHandler = DeleteTokenErrorHandler()

    /** A social sign-in's server code ({code, platform}) sent for linking: sendTokenToServerForAuth. */
    fun socialLogin(params: JsonObject) = sendTokenToServerForAuth(params)

    fun sendTokenToServerForAuth(params: JsonObject) {
        viewModelScope.launch (
            Dispatchers.IO + sendTokenErrorHandler
        ){
            val endpoint = serviceLazy.value.settingsEndpoint.value
            // The token is read again on every call, so a newly stored token is used without
            // recreating the ViewModel.
            val authToken = "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}"
            val response = endpoint.sendTokenToServerForAuth(
                    accessToken = authToken,
                    params
            )
            // LiveData.value may only be set on the main thread, so the coroutine switches there
            // before publishing.
            withContext(Dispatchers.Main){
                sendTokenResult.value = StatusResult(1, response, "")
            }
        }
    }

    fun fetchLinkedSocialAccount() {
        viewModelScope.launch(
            Dispatchers.Default + fetchSocialAccountErrorHandler
        ) {
            val endpoint = serviceLazy.value.settingsEndpoint.value
            val authToken = "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}"
            val response = endpoint.getLinkedSocialAccounts(authToken)
            withContext(Dispatchers.Main){
                linkedSocialAccounts.value = StatusResult(1, response, "")
            }
        }
    }

    fun deleteTokenFromServer(params: JsonObject) {
        viewModelScope.launch(
            Dispatchers.Default + deleteTokenErrorHandler
        ) {
            val endpoint = serviceLazy.value.settingsEndpoint.value
            val authToken = "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}"
            val response = endpoint.deleteToken(
                accessToken = authToken,
                params
            )

            withContext(Dispatchers.Main){
                deleteTokenResult.value = StatusResult(
                    1,
                    response,
                    ""
                )
            }
        }
    }

    /**
     * Being in the coroutine context, this handler receives any uncaught exception from the
     * launched block, such as a failed network call.
     */
    inner class SendTokenErrorHandler: CoroutineExceptionHandler, kotlin.coroutines.AbstractCoroutineContextElement(CoroutineExceptionHandler){
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // postValue is used because this handler can run on an IO or Default worker thread,
            // where setting value directly would throw.
            sendTokenResult.postValue(StatusResult(2, null, exception.message.orEmpty()))
        }
    }

    inner class FetchSocialAccountErrorHandler: CoroutineExceptionHandler, kotlin.coroutines.AbstractCoroutineContextElement(CoroutineExceptionHandler){
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            linkedSocialAccounts.postValue(StatusResult(2, null, exception.message.orEmpty()))
        }
    }

    inner class DeleteTokenErrorHandler: CoroutineExceptionHandler, kotlin.coroutines.AbstractCoroutineContextElement(CoroutineExceptionHandler){
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // An exception with no message yields an empty string here, not null.
            deleteTokenResult.postValue(StatusResult(2, null, exception.message.orEmpty())
            )
        }
    }
}
