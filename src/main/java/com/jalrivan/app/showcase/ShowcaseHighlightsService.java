/*
 * Declares the showcase and highlight endpoints as a Retrofit interface: one paged listing, one
 * removal and four multipart uploads that add showcase media, posts, links or highlight media.
 * Each call takes the Authorization value from the caller and sends a fixed device-type: android
 * header. The write methods also send an X-API-Anonymous header, which Retrofit writes as the text
 * true or false.
 */
package com.jalrivan.app.showcase;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShowcaseHighlightsService {
    /**
     * limit and offset are appended as query parameters, for example ?limit=10&offset=20.
     */
    @GET("user/v2/org/showcase-page/listing")
    @Headers("device-type: android")
    Call<ShowcasePostModel> showcaseListing(
            @Header("Authorization") String token,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path part
     * of the base URL, whereas the listing, removal and highlight paths resolve relative to it;
     * addPost and addLink use the same absolute path. Each entry of files must already carry its
     * own part name, while the text parts take their names from the annotations.
     */
    @POST("/user/v2/org/showcase")
    @Headers("device-type: android")
    @Multipart
    Call<ShowcaseHighlightsApiResponse> addMedia(
            @Header("Authorization") String authHeader,
            @Header("X-API-Anonymous") boolean xApiAnonymousHeader,
            @Part List<MultipartBody.Part> files,
            @Part("type") RequestBody typeMedia,
            @Part("title") RequestBody title,
            @Part("caption") RequestBody caption,
            @Part("event_date") RequestBody event_date
    );

    @DELETE("user/v2/org/showcase/post/{post_id}/remove")
    @Headers("device-type: android")
    Call<ShowcaseHighlightsApiResponse> removePost(
            @Header("Authorization") String token,
            @Header("X-API-Anonymous") boolean xApiAnonymousHeader,
            @Path("post_id") String postId
    );

    @POST("user/v2/org/highlight")
    @Headers("device-type: android")
    @Multipart
    Call<ShowcaseHighlightsApiResponse> addHighlightMedia(
            @Header("Authorization") String authHeader,
            @Header("X-API-Anonymous") boolean xApiAnonymousHeader,
            @Part List<MultipartBody.Part> files,
            @Part("description") RequestBody description,
            @Part("title") RequestBody title,
            @Part("caption") RequestBody caption
    );


    /**
     * Sends no file parts: the post points to its content through the content_id and thumbnail_url
     * text parts.
     */
    @POST("/user/v2/org/showcase")
    @Headers("device-type: android")
    @Multipart
    Call<ShowcaseHighlightsApiResponse> addPost(
            @Header("Authorization") String authHeader,
            @Header("X-API-Anonymous") boolean xApiAnonymousHeader,
            @Part("content_id") RequestBody contentId,
            @Part("type") RequestBody typeMedia,
            @Part("title") RequestBody title,
            @Part("caption") RequestBody caption,
            @Part("event_date") RequestBody event_date,
            @Part("thumbnail_url") RequestBody thumbnailUrl
    );

    @POST("/user/v2/org/showcase")
    @Headers("device-type: android")
    @Multipart
    Call<ShowcaseHighlightsApiResponse> addLink(
            @Header("Authorization") String authHeader,
            @Header("X-API-Anonymous") boolean xApiAnonymousHeader,
            @Part("type") RequestBody typeMedia,
            @Part("title") RequestBody title,
            @Part("caption") RequestBody caption,
            @Part("event_date") RequestBody event_date,
            @Part("link") RequestBody redirectLink
    );
}
