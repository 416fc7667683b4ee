/*
 * Retrofit declarations for loading one post and acting on it. Each call sends form-encoded
 * fields, the fixed device-type header and the caller's Authorization value, and returns an RxJava
 * Observable that emits the parsed body.
 */
package com.jalrivan.app.api.postdetails;

import com.jalrivan.app.api.ApiResponse;
import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.Post;

import app.model6.Identity;
import app.model6.UserPage;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface PostDetailsEndPoint {

  /**
   * post_id is put into the path, so "42" makes the request go to post/42, while type travels in
   * the form body.
   */
  @FormUrlEncoded @Headers("device-type: android") @POST("post/{post_id}")
  Observable<ApiResponse<Post>> doFetchPost(@Path("post_id") String post_id, @Header("Authorization") String authorization, @Field("type") String type);

  @FormUrlEncoded @Headers("device-type: android") @POST("action-data")
  Observable<Object> doInteractionOperation(@Header("Authorization") String authorization, @Field("post_id") String post_id, @Field("type") String type);

  /**
   * Uses the same path and fields as doInteractionOperation and differs only in the type the
   * response body is parsed into.
   */
  @FormUrlEncoded @Headers("device-type: android") @POST("action-data")
  Observable<ApiResponse2<UserPage>> doGetTweetOperation(@Header("Authorization") String authorization, @Field("post_id") String post_id, @Field("type") String type);

  @FormUrlEncoded @Headers("device-type: android") @POST("tags-list")
  Observable<ApiResponse<Identity>> doGetTagList(@Header("Authorization") String authorization, @Field("tags_list") String tags_list);

}
