/*
 * Declares Retrofit endpoints for friend actions, following and follower lists, and paginated
 * lookups; each sends the caller's Authorization token and an android device-type header and
 * returns an RxJava2 Observable.
 */
package com.jalrivan.app.api.follow;

import com.jalrivan.app.api.ApiResponse2;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FollowEndPoint {

    /**
     * Mute and block share this path and these fields; only the operation_type value passed in
     * tells the two requests apart.
     */
    @POST("user/friend-action")
    @FormUrlEncoded
    @Headers("device-type: android")
    Observable<ApiResponse2> doMuteUnMute(@Header("Authorization") String token, @Field("user") String user, @Field("operation_type") String operationType);

    @POST("user/friend-action")
    @FormUrlEncoded
    @Headers("device-type: android")
    Observable<ApiResponse2> doBlockUnBlock(@Header("Authorization") String token, @Field("user") String user, @Field("operation_type") String operationType);

    @GET("profile/friends/{user_name}")
    @Headers("device-type: android")
    Observable<ApiResponse2<Object>> getFollowing(@Header("Authorization") String token, @Path("user_name") String userName);
    @GET("profile/followers/{user_name}")
    @Headers("device-type: android")
    Observable<ApiResponse2<Object>> getFollowers(@Header("Authorization") String token, @Path("user_name") String userName);

    /**
     * Example: skip=20 gives details-paginate?type=…&skip=20&username=…; a null type or username
     * is left out of the query, while the int skip is always sent.
     */
    @GET("details-paginate")
    @Headers("device-type: android")
    Observable<Object> getFollowingPagination(@Header("Authorization") String token, @Query("type") String type,@Query("skip") int skip,@Query("username") String username);
    @GET("details-paginate")
    @Headers("device-type: android")
    Observable<Object> getTrendsPagination(@Header("Authorization")String token,@Query("trend_name")String trendname,@Query("skip") int skip);

    @GET("trends/people/{user_name}")
    @Headers("device-type: android")
    Observable<Object> getTrendsPeople(@Header("Authorization") String token, @Path("user_name")String trendname);
}
