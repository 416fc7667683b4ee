package com.jalrivan.app.settings;

import com.google.gson.k_2;

import kotlin.coroutines.Continuation;

import model.ApiResponse;

import app.social.model.LinkedAccountsResponse;

import retrofit2.Response;

import xv.f_2;
import xv.h_2;
import xv.i_2;
import xv.o_2;

/**
 * Kotlin suspend endpoints seen from Java: each returns Object and delivers its Response through
 * the trailing Continuation. The Authorization value is sent exactly as passed.
 */
public interface SettingsEndPoint {

    @o_2("user/tokens")
    Object sendTokenToServerForAuth(@i_2("Authorization") String accessToken, @xv.a_2 k_2 body, Continuation<? super Response<ApiResponse>> continuation);

    /**
     * DELETE needs a request body here, so it uses the explicit method, path and hasBody form.
     */
    @h_2(method = "DELETE", path = "user/tokens", hasBody = true)
    Object deleteToken (@i_2("Authorization") String accessToken, @xv.a_2 k_2 body, Continuation<? super Response<ApiResponse>> continuation);

    @f_2("user/setting/get-social-accounts/")
    Object getLinkedSocialAccounts(@i_2("Authorization") String accessToken, Continuation<? super Response<LinkedAccountsResponse>> continuation);
}
