/*
 * Retrofit builds an implementation of this interface that turns each call into an HTTP request,
 * with its relative path resolved against the base URL of the Retrofit instance it is created
 * from. Two styles sit side by side. Methods returning Call do nothing until the caller enqueues
 * or executes the Call, while suspend methods run inside a coroutine and return a Response.
 * Request bodies, JsonObject parts and replies all pass through that instance's converter. A null
 * value for a nullable header, which getProfileScroll accepts, leaves that header out of the
 * request.
 */
package com.jalrivan.app.scrolls.api

import api.model.K3PostModel
import app.hashtag.FollowLocationResponse
import app.hashtag.HashTagsLocationPage
import app.hashtag.PostListResponse
import app.hashtag.ProfileScrollRequest
import app.hashtag.ShareScrollResponse
import app.request.FollowHashTagRequest
import app.request.FollowLocationRequest
import app.request.HashTagBasedVideosRequest
import app.request.HashTagPageRequest
import app.request.LocationBasedVideosRequest
import app.request.LocationPageRequest
import com.google.gson.JsonObject
import com.jalrivan.app.api.post.LikePostResponse
import com.jalrivan.app.views.snippet.SnippetActionRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The scrolls (short videos) API: feeds, hashtag and location pages, posting, deleting, likes and
 * comments. Every call carries the "Bearer" access token; "anonymous" marks a visitor who is not
 * signed in.
 */
interface ScrollsEndPoint {

    /**
     * Feed page request; the ScrollsRequest is serialized as the JSON body.
     */
    @POST("get-scrolls")
    fun getAllScroll(
        @Header("Authorization") token: String,
        @Header("anonymous") anonymous: Boolean,
        @Body scrollsRequest: ScrollsRequest,
    ): Call<PostListResponse>

    @POST("get-profile-scrolls")
    fun getAllProfileScroll(
        @Header("Authorization") token: String,
        @Header("anonymous") anonymous: Boolean,
        @Body profileScrollRequest: ProfileScrollRequest,
    ): Call<PostListResponse>

    /**
     * The post id fills the path segment, and Retrofit URL-encodes it.
     */
    @GET("share-scroll/{post_id}")
    fun getShareScroll(
        @Header("Authorization") token: String,
        @Header("anonymous") anonymous: Boolean,
        @Path("post_id") postId: String,
    ): Call<ShareScrollResponse>

    /**
     * A non-2xx reply still returns a Response, so callers check isSuccessful; network errors are
     * thrown into the coroutine instead.
     */
    @POST("hashtag-videos")
    suspend fun getAllHashTagBasedVideos(
        @Header("Authorization") token: String,
        @Header("anonymous") anonymous: Boolean,
        @Body request: HashTagBasedVideosRequest,
    ): Response<PostListResponse>

    @POST("location-videos")
    suspend fun getAllLocationBasedVideos(
        @Header("Authorization") token: String,
        @Header("anonymous") anonymous: Boolean,
        @Body request: LocationBasedVideosRequest,
    ): Response<PostListResponse>

    /**
     * The hashtag and location pages share one reply model, HashTagsLocationPage.
     */
    @POST("hashtag-page")
    suspend fun getHashTagPageInfo(
        @Header("Authorization") token: String,
        @Header("anonymous") anonymous: Boolean,
        @Body request: HashTagPageRequest,
    ): Response<HashTagsLocationPage>

    @POST("location-page")
    suspend fun getLocationPageInfo(
        @Header("Authorization") token: String,
        @Header("anonymous") anonymous: Boolean,
        @Body request: LocationPageRequest,
    ): Response<HashTagsLocationPage>

    /**
     * Follow calls send only the token, with no anonymous header, and the reply is read as raw
     * JSON.
     */
    @POST("follow-hashtag")
    suspend fun followHashtag(
        @Header("Authorization") token: String,
        @Body request: FollowHashTagRequest,
    ): Response<JsonObject>

    @POST("follow-location")
    suspend fun followLocation(
        @Header("Authorization") token: String,
        @Body request: FollowLocationRequest,
    ): Response<JsonObject>

    /**
     * Form-encoded: type and operation_type go as form fields, and Retrofit drops any field whose
     * value is null.
     */
    @FormUrlEncoded
    @POST("post/{post_id}")
    fun doDeletePost(
        @Path("post_id") postId: String?,
        @Header("Authorization") token: String,
        @Field("type") type: String?,
        @Field("operation_type") operationType: String,
    ): Call<JsonObject>

    /**
     * Multipart parts go in parameter order: the data body, then each prepared media part under
     * its own name, then device_info.
     */
    @Multipart
    @POST("post-media")
    fun doPostMedia(
        @Header("Authorization") token: String,
        @Part("data") post: RequestBody,
        @Part media: ArrayList<MultipartBody.Part>,
        @Part("device_info") deviceInfo: JsonObject,
    ): Call<JsonObject>

    /**
     * Same as doPostMedia but with no media parts.
     */
    @Multipart
    @POST("post-text")
    fun doPostText(
        @Header("Authorization") token: String,
        @Part("data") post: RequestBody,
        @Part("device_info") deviceInfo: JsonObject,
    ): Call<JsonObject>

    /**
     * Here device_info is a String and comes before the media parts, and the reply is a
     * K3PostModel.
     */
    @Multipart
    @POST("upload-scroll")
    fun uploadK3Video(
        @Header("Authorization") token: String,
        @Part("data") post: RequestBody,
        @Part("device_info") deviceInfo: String,
        @Part media: ArrayList<MultipartBody.Part>,
    ): Call<K3PostModel>

    /**
     * page and page_size are added as query parameters; getComments hits the same path but reads
     * the reply as posts.
     */
    @GET("comments/{post_id}")
    fun getCommentList(
        @Header("Authorization") token: String,
        @Path("post_id") postId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): Call<FollowLocationResponse>

    /** The same comment list read as posts, the model the comment sheet shows. */
    @GET("comments/{post_id}")
    fun getComments(
        @Header("Authorization") token: String,
        @Path("post_id") postId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): Call<com.jalrivan.app.api.ApiResponse<com.jalrivan.app.api.Post>>

    /**
     * Unlike the other paths, this one starts with api/, and both the post id and type fill path
     * segments after it.
     */
    @POST("api/post/{post-id}/{type}")
    fun performLikeDisLikeOnSnippet(
        @Header("Authorization") token: String,
        @Body request: SnippetActionRequest,
        @Path("post-id") postId: String,
        @Path("type") type: String,
    ): Call<LikePostResponse>

    /** One page of a user's scrolls as the profile's grid shows them (thumbnail, views, category). */
    @GET("profile-scrolls/{user_id}")
    fun getProfileScroll(
        @Header("Authorization") token: String,
        @Header("anonymous") anonymous: Boolean?,
        @Path("user_id") userId: String,
        @Query("page_size") pageSize: Int,
        @Query("page") page: Int,
    ): Call<com.jalrivan.app.scrolls.model.ProfileScrollsResponse>
}
