/*
 * Declares the Retrofit HTTP calls behind the home and round-table listing screens, each written
 * as a Kotlin suspend function. The trailing Continuation parameter is how a Java signature shows
 * suspend, so these are called from coroutines and resume with a retrofit2 Response. Every call
 * sends the caller's Authorization header, and all but callRtAction also send X-API-Anonymous,
 * which Retrofit writes as the text true or false. Because bodies are wrapped in Response, HTTP
 * error codes arrive as a result to check with isSuccessful rather than as a thrown exception,
 * while network failures still throw.
 */
package com.jalrivan.app.allhomevideos.domain;

import com.jalrivan.app.api.ActionResponse;

import app.model4.RoundtableResponse;

import app.rt.request.RtActionRequest;

import kotlin.coroutines.Continuation;

import app.category.HomeCategoryOrderResponse;
import app.category.PromoRtResponse;
import app.category.RtCategoryResponse;
import app.category.TopicBasedCategoryOrderListingResponse;
import app.category.RoundTablesResponse;
import app.category.RTListing;
import app.category.ContentSection.ShortVideosResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AllIxdeDexEndPoints {

    @GET
    Object getRoundTableDetails(
            @Header("Authorization") String authorization,
            @Header("X-API-Anonymous") boolean anonymous,
            @Url String url,
            Continuation<? super Response<RoundtableResponse>> continuation
    );




    /**
     * Query parameters follow declaration order, so topic "x", limit 10 and offset 20 request
     * round-table/v1/rt-page/topic-based-rt/?topic=x&limit=10&offset=20. Retrofit leaves a null
     * topic out of the query.
     */
    @GET("round-table/v1/rt-page/topic-based-rt/")
    Object getRtCategoryData(
            @Header("Authorization") String authorization,
            @Header("X-API-Anonymous") boolean anonymous,
            @Query("topic") String topic,
            @Query("limit") int limit,
            @Query("offset") int offset,
            Continuation<? super Response<RtCategoryResponse>> continuation
    );

    @GET
    Object getCategoryWiseRtData(
            @Header("Authorization") String authorization,
            @Header("X-API-Anonymous") boolean anonymous,
            @Url String url,
            Continuation<? super Response<RTListing.RTListingResponse>> continuation
    );

    @GET
    Object getShortVideosHome(
            @Header("Authorization") String authorization,
            @Header("X-API-Anonymous") boolean anonymous,
            @Url String url,
            Continuation<? super Response<ShortVideosResponse>> continuation
    );

    @GET
    Object getRtVideosHome(
            @Header("Authorization") String authorization,
            @Header("X-API-Anonymous") boolean anonymous,
            @Url String url,
            Continuation<? super Response<RoundTablesResponse>> continuation
    );

    @GET("round-table/v1/rt-page/upcoming")
    Object getRtUpcomingData(
            @Header("Authorization") String authorization,
            @Header("X-API-Anonymous") boolean anonymous,
            @Query("limit") int limit,
            @Query("offset") int offset,
            Continuation<? super Response<RtCategoryResponse>> continuation
    );

    @GET("user/home-page/category-order")
    Object getHomeCategoryOrders(
            @Header("Authorization") String authorization,
            @Header("X-API-Anonymous") boolean anonymous,
            Continuation<? super Response<HomeCategoryOrderResponse>> continuation
    );

    @GET("user/rt-page/category-order")
    Object getRtListingCategoryOrders(
            @Header("Authorization") String authorization,
            @Header("X-API-Anonymous") boolean anonymous,
            Continuation<? super Response<HomeCategoryOrderResponse>> continuation
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path the
     * base URL carries, unlike the other fixed paths, which are appended to it.
     */
    @GET("/round-table/v1/rt-page/topic-based-category-order")
    Object getTopicBasedRtListingCategoryOrders(
            @Header("Authorization") String authorization,
            @Header("X-API-Anonymous") boolean anonymous,
            Continuation<? super Response<TopicBasedCategoryOrderListingResponse>> continuation
    );

    @GET("round-table/v1/rt-paginate")
    Object getRTPaginateData(
            @Header("Authorization") String authorization,
            @Header("X-API-Anonymous") boolean anonymous,
            @Query("category") String category,
            @Query("limit") int limit,
            @Query("offset") int offset,
            Continuation<? super Response<RtCategoryResponse>> continuation
    );

    @GET("round-table/v1/rt-page/mobile-promo-rts")
    Object getPromoRTList(
            @Header("Authorization") String authorization,
            @Header("X-API-Anonymous") boolean anonymous,
            Continuation<? super Response<PromoRtResponse>> continuation
    );

    /**
     * Converts rtActionRequest to the request body with whatever converter Retrofit was built
     * with, adds the fixed X-API-Version 1.1 header, and posts to the address the caller supplies.
     * No anonymous header is sent.
     */
    @Headers({"X-API-Version: 1.1"})
    @POST
    Object callRtAction(
            @Header("Authorization") String authorization,
            @Body RtActionRequest rtActionRequest,
            @Url String url,
            Continuation<? super Response<ActionResponse>> continuation
    );
}
