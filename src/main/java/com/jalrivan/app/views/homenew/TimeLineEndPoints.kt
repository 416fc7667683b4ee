/*
 * Declares a Retrofit service whose suspend methods each make one HTTP call and return the raw
 * Response, so callers check the status and body themselves. Every call sends the caller's
 * Authorization header. fetchPosts and likePost take their whole address at call time through
 * @Url, while the rest use fixed relative paths against the service's base URL. The three
 * analytics posts also send an X-API-Anonymous flag.
 */
package com.jalrivan.app.views.homenew

import com.google.gson.JsonObject
import com.jalrivan.app.api.TimeLineResponse
import com.jalrivan.app.api.post.LikePostResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The timeline's Retrofit end points, as suspend functions.
 */
interface TimeLineEndPoints {
   @POST
   suspend fun fetchPosts(@Header("Authorization") authorization: String, @Body body: JsonObject?, @Url url: String): Response<TimeLineResponse>

   @POST
   suspend fun likePost(@Header("Authorization") authorization: String, @Body body: JsonObject, @Url url: String): Response<LikePostResponse>

   @GET("round-table/anonymous/get-popular-rt/")
   suspend fun getPopularRtforAnonymousUser(@Header("Authorization") authorization: String): Response<Any>

   /**
    * The Response<Any> result leaves the reply body untyped.
    */
   @POST("user/profile-view-analytics")
   suspend fun updateProfileUtm(@Header("Authorization") authorization: String, @Header("X-API-Anonymous") anonymous: Boolean, @Body body: JsonObject): Response<Any>

   @POST("post-utm-analytics")
   suspend fun updatePostUtm(@Header("Authorization") authorization: String, @Header("X-API-Anonymous") anonymous: Boolean, @Body body: JsonObject): Response<Any>

   @POST("round-table/rt-utm-analytics")
   suspend fun updateRTUtm(@Header("Authorization") authorization: String, @Header("X-API-Anonymous") anonymous: Boolean, @Body body: JsonObject): Response<Any>
}
