/*
 * Retrofit declaration of a single authorized GET of the profile, whose payload stays untyped as
 * Object inside ApiResponse2.
 */
package com.jalrivan.app.api.profile;

import com.jalrivan.app.api.ApiResponse2;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

import io.reactivex.Observable;

public interface ProfileEndPoint {

  @GET("profile")
  @Headers("device-type: android")
  Observable<ApiResponse2<Object>> doGetUserProfile(@Header("Authorization") String authorization);
}
