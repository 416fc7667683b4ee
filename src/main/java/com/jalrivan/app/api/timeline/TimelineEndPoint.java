/*
 * Retrofit declaration of one authorized form post to timeline/friends that sends a handle and a
 * type and returns an Observable of the raw ApiResponse2.
 */
package com.jalrivan.app.api.timeline;

import com.jalrivan.app.api.ApiResponse2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface TimelineEndPoint {

  @POST("timeline/friends")
  @FormUrlEncoded @Headers("device-type: android")
  Observable<ApiResponse2> doUnfollow(@Header("Authorization") String authorization,
      @Field("handle") String handle, @Field("type") String type);
}
