/*
 * Declares the Retrofit HTTP calls for profiles, suggestions, highlights, showcases, follows,
 * share links, points data, interests and the notification count. Methods that return Object and
 * take a trailing Continuation are Kotlin suspend functions as seen from Java: Retrofit runs the
 * request and resumes the coroutine with the Response, so they are called from coroutine code.
 * Methods that return Call send nothing until the caller executes or enqueues the Call. Every
 * method sends its token argument as the Authorization header, and many also add a fixed
 * device-type header of android.
 */
package com.jalrivan.app.profile.network;

import com.google.gson.JsonObject;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.model7.HighLightsResponse;
import app.model7.InterestRequest;
import app.model7.InterestsResponse;
import app.model7.MutualFollowerData;
import app.model7.MutualFollowersResponse;
import app.model7.OtherProfileResponse;
import app.model7.ProfileCompletionDetailResponse;
import app.model7.SelfProfileResponse;
import app.model7.ShowCaseResponse;
import app.model7.SuggestedProfileForYouResponse;
import app.model7.SuggestedProfileResponse;

import notification.BellCountResponse;

import app.points.PointsStaticResponse;

import share.ShareLinkRequest;
import share.ShareLinkResponse;

import app.social.model.ApiResponse;

/**
 * Retrofit builds the implementation from these annotations at runtime. Each relative path
 * resolves against the base URL of the Retrofit instance that creates it, and a trailing slash is
 * sent exactly as written.
 */
public interface ProfileEndPoint {
    //Suggest people profile to user
    @GET("user/v2/suggest-profile/")
    Object getSuggestedProfiles(
            @Header("Authorization") String userToken,
            @Query("username") String username,
            @Query("limit") Integer limit,
            Continuation<? super Response<SuggestedProfileResponse>> continuation);


    //Suggest people profile to user
    @GET("user/v2/profile-suggested-for-you")
    Object getProfileSuggestedForYou(
            @Header("Authorization") String userToken,
            Continuation<? super Response<SuggestedProfileForYouResponse>> continuation);

    //fetch highlights
    @GET("user/v2/org/{orgId}/highlight")
    Object fetchHighLights(
            @Header("Authorization") String userToken,
            @Header("X-API-Anonymous") boolean anonymous,
            @Path("orgId") String orgId,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset,
            Continuation<? super Response<HighLightsResponse>> continuation);

    //fetch showcases
    @GET("user/v2/org/{orgId}/showcase")
    Object fetchShowCases(
            @Header("Authorization") String userToken,
            @Header("X-API-Anonymous") boolean anonymous,
            @Path("orgId") String orgId,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset,
            Continuation<? super Response<ShowCaseResponse>> continuation);


    /**
     * Suspend-style read of the user's interest categories. Unlike most calls here it sends no
     * device-type header, and updateCategoryInterest posts the chosen categories back.
     */
    @GET("user/v1/get-category-per-user-interest")
    Object getCategoryPerUserInterest(
            @Header("Authorization") String userToken,
            Continuation<? super Response<InterestsResponse>> continuation);


    //get self profile result
    @GET("user/v2/get-user-profile")
    Call<SelfProfileResponse> getSelfProfileData(@Header("Authorization") String userToken);


    //get Other profile result
    @GET("user/anonymous/other-user-profile/")
    Call<OtherProfileResponse> getOtherProfileDataForAnonymous(
            @Header("Authorization") String userToken,
            @Query("username") String userId);


    //get Other profile result
    @GET("user/v2.1/other-user-profile")
    @Headers("device-type: android")
    Call<OtherProfileResponse> getOtherProfileDetails(
            @Header("Authorization") String userToken,
            @Query("username") String userId);


    //get Other profile mutual followers
    @GET("user/v2/mutual-followers")
    @Headers("device-type: android")
    Call<MutualFollowerData> getOtherProfileMutualFollowers(
            @Header("Authorization") String userToken,
            @Query("username") String userId);


    //Post Follow unFollow Friends
    @Headers("device-type: android")
    @POST("user/follow-friends/")
    Object followUnfollowFriends(
            @Header("Authorization") String userToken,
            @Body JsonObject jsonjsonBody,
            Continuation<? super Response<ApiResponse>> continuation);


    //get share user profile url
    @Headers("device-type: android")
    @POST("user/share-user-data-links")
    Call<ShareLinkResponse> getShareUserProfileUrl(
            @Header("Authorization") String userToken,
            @Body ShareLinkRequest shareLinkRequest);


    //get share user profile url
    @Headers("device-type: android")
    @POST("user/anonymous/share-profile-data-links")
    Call<ShareLinkResponse> getToAnonymousShareUserProfileUrl(
            @Header("Authorization") String userToken,
            @Body ShareLinkRequest shareLinkRequest);


    //get mutual followers(followings list/friends )
    @GET("user/v2/mutual-followers-list/")
    @Headers("device-type: android")
    Object getMutualFollowersList(
            @Header("Authorization") String userToken,
            @Query("username") String username,
            @Query("limit") Integer limit,
            @Query("skip") Integer skip,
            Continuation<? super Response<MutualFollowersResponse>> continuation);


    /**
     * Points static data for signed-out use, under the anonymous path. It returns the same
     * PointsStaticResponse type as getPointStaticData below, so the caller picks the method by
     * login state and handles the result the same way.
     */
    @GET("user/anonymous/points-static-data")
    @Headers("device-type: android")
    Object getPointStaticDataAnonymous(
            @Header("Authorization") String userToken,
            Continuation<? super Response<PointsStaticResponse>> continuation);

    /**
     * Signed-in counterpart of the anonymous call above; only the request path differs.
     */
    @GET("user/points-static-data")
    @Headers("device-type: android")
    Object getPointStaticData(
            @Header("Authorization") String userToken,
            Continuation<? super Response<PointsStaticResponse>> continuation);


    /**
     * Posts the InterestRequest as the request body. The response type is Object, so no response
     * model is bound and the parsed body comes back untyped.
     */
    @POST("user/v1/update-category-per-user-interest")
    Object updateCategoryInterest(
            @Header("Authorization") String userToken,
            @Body InterestRequest interestRequest,
            Continuation<? super Response<Object>> continuation);


    // Notification bell count.
    @GET("notifications/count")
    @Headers("device-type: android")
    Call<BellCountResponse> getbellCountFromApi(
            @Header("Authorization") String token);


    /**
     * Suspend-style fetch of profile completion details, sent without the device-type header that
     * most other calls here add.
     */
    @GET("user/v1/get-profile-completion-details")
    Object getProfileCompletionDetails(
            @Header("Authorization") String userToken,
            Continuation<? super Response<ProfileCompletionDetailResponse>> continuation);

}
