package com.jalrivan.app.settings

import com.google.gson.JsonObject

import api.ApiResponse

import app.social.model.LinkedAccountsResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Suspend endpoints: each delivers its Response when the call completes. The Authorization value
 * is sent exactly as passed.
 */
interface SettingsEndPoint {

    @POST("user/tokens")
    suspend fun sendTokenToServerForAuth(@Header("Authorization") accessToken: String, @Body body: JsonObject): Response<ApiResponse>

    /**
     * DELETE needs a request body here, so it uses the explicit method, path and hasBody form.
     */
    @HTTP(method = "DELETE", path = "user/tokens", hasBody = true)
    suspend fun deleteToken(@Header("Authorization") accessToken: String, @Body body: JsonObject): Response<ApiResponse>

    @GET("user/setting/get-social-accounts/")
    suspend fun getLinkedSocialAccounts(@Header("Authorization") accessToken: String): Response<LinkedAccountsResponse>
}
