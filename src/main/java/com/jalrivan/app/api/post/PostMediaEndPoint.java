/*
 * Declares the Retrofit calls for posting media, text and polls, loading a single post and looking
 * up users for mentions and tags. Every call sends the constant "device-type: android" header, and
 * the caller passes the Authorization value on each one. The poll calls return Call objects that
 * run only when executed or enqueued, while the others return RxJava Observables that send their
 * request on subscription.
 */
package com.jalrivan.app.api.post;

import io.reactivex.Observable;

import com.jalrivan.app.api.ApiResponse;
import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.api.search.UserSearchResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface PostMediaEndPoint {

    /**
     * Sends the poll as a form field holding JSON, along with device info.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("post/add-polling-post")
    Call<PostResponse> addPollingPost(@Field("message") String jsonMsg, @Field("device_info") String deviceInfo, @Header("Authorization") String authorization);

    /**
     * Hits the same path as addPollingPost but adds the round table id and a section type.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("post/add-polling-post")
    Call<PostResponse> addPollingRTPost(@Field("message") String jsonMsg, @Field("device_info") String deviceInfo, @Field("roundtable_id") String roundTableId, @Field("type") String sectionType, @Header("Authorization") String authorization);

    /**
     * The id is put into the URL path, so it goes in encoded as a path segment.
     */
    @GET("post-single/{blog_id}")
    @Headers("device-type: android")
    Observable<ApiResponse2<Post>> doBlogDetails(@Path("blog_id") String blog_id, @Header("Authorization") String authorization);

    /**
     * Takes the same search field as doFetchProfileTag but posts to a different path.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user-search")
    Observable<ApiResponse<SearchUser>> doFetchProfileHint(@Header("Authorization") String authorization, @Field("search_term") String query);

    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user-search/all")
    Observable<ApiResponse<SearchUser>> doFetchProfileTag(@Header("Authorization") String authorization, @Field("search_term") String query);

    @FormUrlEncoded //comment-data
    @Headers("device-type: android")
    @POST("comment-data")
    Observable<ApiResponse2<UserSearchResponse>> doFetchMentionedUsers(@Header("Authorization") String authorization, @Field("post_id") String query);

    /**
     * The message part is the JSON body from MediaUploadRequest.toFormBody and partList its
     * createMultipartParts output. The device info object goes through the configured converter as
     * its own part.
     */
    @Multipart
    @Headers("device-type: android")
    @POST("post-media")
    Observable<ApiResponse2<PostFeed>> doPostMedia(@Header("Authorization") String authorization, @Part("message") RequestBody jsonMsg, @Part List<MultipartBody.Part> partList,  @Part("device-info") com.google.gson.JsonObject deviceInfo);

    /**
     * Posts to the same path as doPostMedia but without file parts, for text-only posts.
     */
    @Multipart
    @Headers("device-type: android")
    @POST("post-media")
    Observable<ApiResponse2<PostFeed>> doPostText(@Header("Authorization") String authorization, @Part("message") RequestBody body,  @Part("device-info") com.google.gson.JsonObject deviceInfo);

    /**
     * Round table messages send a separate media_details body beside the message, and the file
     * parts are unnamed so that each part keeps its own form-data name.
     */
    @Multipart
    @Headers("device-type: android")
    @POST("round-table/message")
    Observable<ApiResponse2<RoundTableResponse>> doRTPostText(@Header("Authorization") String authorization, @Part("message") RequestBody body,  @Part("media_details") RequestBody mediaDetailsPart, @Part() List<MultipartBody.Part> partList);
}
