/*
 * Declares one Retrofit form POST that stores analytics for a post, with the caller's
 * Authorization token and an android device-type header.
 */
package com.jalrivan.app.api.analytics;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AnalyticsApi {
    /**
     * The JsonObject in device_info is sent as the text its toString gives.
     */
    @POST("store-post-analytics/")
    @FormUrlEncoded
    @Headers("device-type: android")
    Call<Object> recordShareAnalytics(
        @Header("Authorization") String token,
        @Field("post_id") String postId,
        @Field("media_type") String mediaType,
        @Field("type") String actionType,
        @Field("action") String action,
        @Field("device_info") com.google.gson.JsonObject deviceInfo
    );
}
