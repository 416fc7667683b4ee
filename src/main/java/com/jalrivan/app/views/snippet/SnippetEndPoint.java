/*
 * Retrofit interface for snippet and post requests: fetching snippets, liking or disliking a post,
 * counting views, uploading media and deleting a post. Every method sends a fixed device-type:
 * android header. The caller passes the token that goes into the Authorization header.
 */
package com.jalrivan.app.views.snippet;

import com.google.gson.JsonObject;
import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.ApiResponse;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.post.LikePostResponse;
import com.jalrivan.app.api.post.PostFeed;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Snippet API EndPoint Interface
 */
public interface SnippetEndPoint {

    /**
     * The SnippetRequest is serialized as the request body by the converter the Retrofit instance
     * is built with.
     */
    @Headers({"device-type: android"})
    @POST("get-snippets")
    Call<ApiResponse<Post>> getAllSnippets(@Header("Authorization") String token,
                                           @Body SnippetRequest snippetRequest);


    /**
     * postId and type are substituted into the path, so the URL carries the post and the kind of
     * action; Retrofit URL-encodes both values.
     */
    @Headers({"device-type: android"})
    @POST("api/post/{post-id}/{type}")
    Call<LikePostResponse> performLikeDisLikeOnSnippet(@Header("Authorization") String token,
                                                       @Body SnippetActionRequest snippetActionRequest,
                                                       @Path("post-id") String postId,
                                                       @Path("type") String type);


    /**
     * Form-encoded, so the post id and device info go as form fields, and Retrofit turns the
     * JsonObject into text for device_info.
     */
    @Headers({"device-type: android"})
    @POST("view-count")
    @FormUrlEncoded
    Call<JsonObject> updateViewCount(@Field("post_id") String postId,
                              @Header("Authorization") String token,
                              @Field("device_info") JsonObject deviceInfo);

    @Headers({"device-type: android"})
    @Multipart
    @POST("post-media")
    Call<ApiResponse2<PostFeed>> uploadSnippetVideo(@Header("Authorization") String token,
                                                       @Part("message") RequestBody message,
                                                       @Part List<MultipartBody.Part> attachments);

    /**
     * Deletion puts the post id in the path and sends type and operation_type as form fields.
     */
    @Headers({"device-type: android"})
    @FormUrlEncoded
    @POST("post/{post_id}")
    Call<JsonObject> doDeletePost(
            @Path("post_id") String postId,
            @Header("Authorization") String accessToken,
            @Field("type") String type,
            @Field("operation_type") String operationType);

}
