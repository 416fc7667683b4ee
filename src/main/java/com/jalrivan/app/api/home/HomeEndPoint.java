/*
 * Declares Retrofit endpoints for feed actions on posts and users: analytics, delisting, clicks,
 * post options, reporting, deletion, blocking and muting, logout, user search, polls, sharing to
 * messages and link preview data. Every method sends the caller's Authorization header and an
 * android device-type header. Observable methods need the RxJava2 call adapter that
 * RetrofitFactory adds, while Call methods run through execute or enqueue. Several methods post to
 * the same post/{post_id} path and differ only in their form fields.
 */
package com.jalrivan.app.api.home;

import logout.LogoutResponse;

import java.util.Map;

import api.ApiResponse;

import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.post.PostResponse;

import app.engagement.EngagementSummary;

import io.reactivex.Observable;

import share.ShareDMResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HomeEndPoint {

    @GET("post-analytics/{post_id}")
    @Headers("device-type: android")
    Observable<ApiResponse2<EngagementSummary>> doGetTotalAnalytics(@Path("post_id") String postId, @Header("Authorization") String token);

    @POST("news-tl/delist")
    @FormUrlEncoded
    @Headers("device-type: android")
    Observable<ApiResponse2> doPerformDeList(@Header("Authorization") String token, @Field("username") String username);

    @POST("post/click/{post_id}")
    @Headers("device-type: android")
    @FormUrlEncoded
    Observable<ApiResponse2> doPerformProfileClick(@Path("post_id") String postId, @Header("Authorization") String token, @Field("type") String type);

    @POST("post/{post_id}")
    @FormUrlEncoded
    @Headers("device-type: android")
    Observable<ApiResponse2> doperformSubOption(@Path("post_id") String postId, @Header("Authorization") String token, @Field("user") String user, @Field("operation_type") String operationType);

    @POST("post/{post_id}")
    @FormUrlEncoded
    @Headers("device-type: android")
    Observable<ApiResponse2> doPerformReporting(@Path("post_id") String postId, @Header("Authorization") String token, @Field("user") String user, @Field("operation_type") String operationType, @Field("report_reason") String reportReason);

    /**
     * Returns a Call of the imported api.ApiResponse, which is a different class from the
     * com.jalrivan.app.api.ApiResponse used by the search methods.
     */
    @POST("user/user-action/")
    @FormUrlEncoded
    @Headers("device-type: android")
    Call<ApiResponse> doperformBlockAndMute(@Header("Authorization") String token, @Field("handle") String handle, @Field("type") String type);

    @POST("user/setting/logout/")
    @Headers("device-type: android")
    Call<LogoutResponse> calllogout(@Header("Authorization") String token, @Body Map<String, String> s);

    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("post/{post_id}")
    Observable<ApiResponse2> doDeletePost(@Path("post_id") String postID, @Header("Authorization") String token, @Field("type") String type, @Field("operation_type") String operation_type, @Field("path") String path);


    /**
     * The full class name is written out because the imported api.ApiResponse has the same simple
     * name.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user-search")
    Observable<com.jalrivan.app.api.ApiResponse<com.jalrivan.app.api.search.SearchUser>> doFetchYappUser(@Header("Authorization") String authToken,@Field("search_term") String query);


    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user-search/all")
    Observable<com.jalrivan.app.api.ApiResponse<com.jalrivan.app.api.search.SearchUser>> doFetchProfileHint(@Header("Authorization") String authToken,@Field("search_term") String query);

    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("post/add-poll")
    Call<PostResponse> doPerformPollClick(@Field("message") String message,@Header("Authorization") String authToken);

    /**
     * Same path as doPerformPollClick, with roundtable_id and type added to the form.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("post/add-poll")
    Call<PostResponse> doPerformRTPollClick(@Field("message") String message,@Field("roundtable_id") String roundtableId,@Field("type") String type,@Header("Authorization") String authToken);

    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("messaging-many")
    Observable<ApiResponse2<ShareDMResponse>> doShareDm(@Header("Authorization") String authToken,@Field("message")String message);

    /**
     * The response is kept as a raw Gson JsonObject rather than mapped to a model class.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("preview-meta-data")
    Call<com.google.gson.JsonObject> fetchurlForShare(@Header("Authorization") String authToken,@Field("id") String post_id);

}
