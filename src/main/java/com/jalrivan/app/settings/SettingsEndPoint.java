package com.jalrivan.app.settings;

import com.google.gson.JsonObject;

import kotlin.coroutines.Continuation;

import api.ApiResponse;

import app.social.model.LinkedAccountsResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Kotlin suspend endpoints seen from Java: each returns Object and delivers its Response through
 * the trailing Continuation. The Authorization value is sent exactly as passed.
 */
public interface SettingsEndPoint {

    @POST("user/tokens")
    Object sendTokenToServerForAuth(@Header("Authorization") String accessToken, @Body JsonObject body, Continuation<? super Response<ApiResponse>> continuation);

    /**
     * DELETE needs a request body here, so it uses the explicit method, path and hasBody form.
     */
    @HTTP(method = "DELETE", path = "user/tokens", hasBody = true)
    Object deleteToken (@Header("Authorization") String accessToken, @Body JsonObject body, Continuation<? super Response<ApiResponse>> continuation);

    @GET("user/setting/get-social-accounts/")
    Object getLinkedSocialAccounts(@Header("Authorization") String accessToken, Continuation<? super Response<LinkedAccountsResponse>> continuation);
}
